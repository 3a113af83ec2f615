/*
 * Holds three string constants that name cloud message categories: instant messaging, marketing
 * and account.
 */
package cyrenor.module.do_JPush.implement;

public class Constants {
    public static final String CLOUD_MSG_CATEGORY_IM = "IM";
    public static final String CLOUD_MSG_CATEGORY_MARKETING = "MARKETING";
    public static final String CLOUD_MSG_CATEGORY_ACCOUNT = "ACCOUNT";
}
