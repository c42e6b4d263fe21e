/*
 * Hands the context and optional bundle to the route manager, which navigates to the Google
 * Assistant skill link status screen.
 */
package assistant.link

import android.content.Context
import android.os.Bundle
import app.route.RouteManager

object AssistantSkillLinker {

    /**
     * 跳转到 Google Assistant 技能关联状态界面
     */
    fun reportSkillLinkStatus(context: Context?, bundle: Bundle?) {
        RouteManager.getInstance()
            .navigate(context, "quec_google_assistant_skill_link_status", bundle)
    }

}
