package telralin.com.qboychat.listeners;

/** Click on a side-menu row (adapter.MenuAdapter). */
public interface MenuClickListener {
    void onMenuItemClick(String title, String extra);
}
