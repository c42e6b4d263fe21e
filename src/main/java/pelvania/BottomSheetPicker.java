/*
 * Shows a full-screen popup, anchored to the bottom of a parent view, that holds a grid of string
 * items plus cancel and confirm controls. The constructor inflates the layout, wires the adapter
 * and click handlers, and builds the PopupWindow once. The setters return this, so calls can be
 * chained before show. Item taps and confirm go to optional listeners, and confirm, cancel and the
 * divider all dismiss. An insets listener pads the bottom container by the navigation bar height,
 * and show triggers it by requesting insets.
 */
package pelvania;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.personal.adapter.HeadAdapter;

import com.galrenex.business.personal.center.R;

import java.util.List;

public class BottomSheetPicker {

    private Context context;
    private PopupWindow popupWindow;
    private TextView cancelButton;
    private View cancelDivider;
    private TextView sureButton;
    private GridView gridView;
    private LinearLayout bottomContainer;
    private HeadAdapter adapter;
    private OnItemClickListener2 itemClickListener;
    private OnSureClickListener sureListener;

    public BottomSheetPicker(Context context, List<String> dataList) {
        this.context = context;
        initView(dataList);
    }

    private void initView(List<String> dataList) {
        // 加载根布局
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.quec_personal_center_bottom_dialog, null);

        // 初始化控件
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        cancelDivider = rootView.findViewById(R.id.v_cancel);
        sureButton = rootView.findViewById(R.id.tv_sure);
        gridView = rootView.findViewById(R.id.gridView);
        bottomContainer  = rootView.findViewById(R.id.layout_bottom_container);

        // This is read once, before any insets arrive, so each insets pass adds the bar height to
        // the layout's own padding, not to padding already grown. For example, a 16px base with a
        // 48px bar gives 64px on every pass, not 112 on the second.
        final int bottomPadding = bottomContainer.getPaddingBottom();
        //设置底部导航栏安全区
        ViewCompat.setOnApplyWindowInsetsListener(rootView,(v, windowInsets) -> {
            final Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            final int bottomInset = insets.bottom;
            bottomContainer.setPadding(
                    bottomContainer.getPaddingLeft(),
                    bottomContainer.getPaddingTop(),
                    bottomContainer.getPaddingRight(),
                    bottomPadding + bottomInset
            );
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });

        // 设置适配器
        adapter = new HeadAdapter(context, dataList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is read at tap time, so a listener set after construction still takes
                // effect, and taps before any listener is set are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick2(view, position);
                }
            }
        });

        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Tapping the divider view dismisses the popup the same way the cancel button does.
        cancelDivider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 确定按钮
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm callback runs before the popup closes, and the popup closes whether
                // or not a listener is set.
                if (sureListener != null) {
                    sureListener.onClick2();
                }
                dismiss();
            }
        });

        // 初始化PopupWindow（全屏模式）
        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        // With clipping off, the popup may extend past the screen bounds, so the full-screen
        // content can reach under system bars.
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the popup window dismiss it, because the window was created focusable.
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * This updates the adapter's highlighted item and redraws the grid. It returns this for
     * chaining.
     */
    public BottomSheetPicker setSelectedPosition(int selectedPosition) {
        if (adapter != null) {
            adapter.setSelectedPosition(selectedPosition);
            adapter.notifyDataSetChanged();
        }
        return this;
    }

   public BottomSheetPicker setOnItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
        return this;
    }

    /**
     * A second call while the popup is already showing is ignored.
     */
    public void show(View parent) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            //设置底部导航栏安全区
            ViewCompat.requestApplyInsets(popupWindow.getContentView());
        }
    }

    /**
     * This does nothing when the popup is not showing, so the button handlers can call it
     * unconditionally.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //确定按钮点击回调
    public BottomSheetPicker setOnSureClickListener(OnSureClickListener listener) {
        this.sureListener = listener;
        return this;
    }

    public interface OnItemClickListener2 {
        void onItemClick2(View view, int position);
    }
    public interface OnSureClickListener {
        void onClick2();
    }
}
