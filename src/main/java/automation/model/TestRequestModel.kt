/*
 * Serializable request grouping an optional fid, a list of automation actions and a timeout.
 */
package automation.model

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import java.io.Serializable

data class TestRequestModel(
    val fid: String?,
    val actions: List<QuecAutomationActionModel>,
    val timeout: Long,
) : Serializable
