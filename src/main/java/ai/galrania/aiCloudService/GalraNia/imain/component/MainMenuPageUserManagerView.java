package ai.galrania.aiCloudService.GalraNia.imain.component;

import ai.galrania.aiCloudService.GalraNia.voice_assistant.message.MessageConst;
import ai.galrania.aiCloudService.GalraNia.R;
import ai.galrania.aiCloudService.GalraNia.voice_assistant.data.UserInfoData;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The side menu's account list: "login" while signed out; "user centre" and "log out" while
 * signed in. Logging out clears the user data, then sends 16571 so the menu shows the change. The
 * rows are built again whenever the list shows (the menu opens, its drop-down turns, the screen
 * comes back), so they follow a sign-in or sign-out made meanwhile.
 */
public class MainMenuPageUserManagerView extends MainMenuPageMainView {

    public MainMenuPageUserManagerView(Context context) {
        this(context, null);
    }

    public MainMenuPageUserManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initRows() {
        reSetListBeLoad();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            reSetListBeLoad();
        }
    }

    /** Rebuilds the rows for the current sign-in state. */
    public void reSetListBeLoad() {
        removeAllViews();
        if (UserInfoData.getInstance(getContext()).IsLOAD) {
            addRow(R.string.user_center, R.drawable.icn_menu_user, MessageConst.CLIENT_ACTION_ENTER_USER_CENTER);
            addRow(R.string.logout_login_account, R.drawable.icn_menu_about, MessageConst.CLENT_ACTION_LOGOUT_TO_MAIN);
        } else {
            addRow(R.string.login, R.drawable.icn_menu_user, MessageConst.CLIENT_ACTION_ENTER_SINGNEDIN_VIEW);
        }
    }

    @Override
    protected void onRowClick(int what) {
        if (what == MessageConst.CLENT_ACTION_LOGOUT_TO_MAIN) {
            UserInfoData.getInstance(getContext()).clearUserData();
        }
        super.onRowClick(what);
    }
}
