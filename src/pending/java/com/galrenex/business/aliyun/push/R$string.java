/*
 * Holds int constants for the push module's notification channel description, id and name strings,
 * read statically by field name.
 */
package com.galrenex.business.aliyun.push;

public final class R$string {
    public static final int quec_al_push_notification_channel_description = 2131821142;
    public static final int quec_al_push_notification_channel_id = 2131821143;
    public static final int quec_al_push_notification_channel_name = 2131821144;

    private R$string() {
    }
}
