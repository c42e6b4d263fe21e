/*
 * Builds a horizontal scene row inside a holder view once and fills it from the cloud's first page
 * of common scenes. loadScenes calls bindView first, so the holder's first child is the
 * RecyclerView whose adapter the callback later casts and fills. The holder is the state the two
 * methods share; the single instance holds no per-screen state of its own.
 */
package commonscene;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.business.scene.adapter.CommonSceneAdapter;
import com.galrenex.business.scene.api.event.CommonSceneCountChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import scene.api.SceneApi;

/**
 * The common scenes above the device list: one row of scene cards in the given holder; a tap runs the scene.
 * Each load tells the list how many common scenes there are (CommonSceneCountChangedEvent).
 */
public class CommonSceneController {
    private static final CommonSceneController instance = new CommonSceneController();

    public static CommonSceneController getInstance() {
        return instance;
    }

    public void bindView(Activity activity, ViewGroup holder) {
        // A holder that already has a child counts as bound, so repeated loads reuse the existing
        // row instead of stacking another.
        if (activity == null || holder.getChildCount() > 0) {
            return;
        }
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        CommonSceneAdapter adapter = new CommonSceneAdapter();
        // A tap runs the scene, and the result callback is empty, so neither success nor failure
        // is shown here.
        adapter.setListener(sceneId -> SceneApi.INSTANCE.executeScene(sceneId, result -> {
        }));
        row.setAdapter(adapter);
        holder.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void loadScenes(Activity activity, ViewGroup holder) {
        if (activity == null) {
            return;
        }
        bindView(activity, holder);
        // Only page 1 with 20 entries is requested; the result is posted to the main thread
        // because it touches views.
        SceneApi.INSTANCE.getCommonScenePage(1, 20, result -> ThreadUtils.postMain(() -> {
            if (!result.isSuccess() || result.getData() == null) {
                return;
            }
            // Relies on bindView having added the RecyclerView as child 0 of the holder.
            CommonSceneAdapter adapter = (CommonSceneAdapter) ((RecyclerView) holder.getChildAt(0)).getAdapter();
            // A null list becomes an empty one, which clears the row.
            adapter.setList(result.getData().getList() == null ? new ArrayList<>() : result.getData().getList());
            // The count sent is the adapter's size after setList, for example 0 when the list was
            // null.
            EventBus.getDefault().post(new CommonSceneCountChangedEvent(adapter.getData().size()));
        }));
    }
}
