package telralin.com.qboychat.listeners;

/** Item chosen in a DialogUtils select dialog. */
public interface ImageSelectListener {
    void onItemSelected(int requestCode, int position);
}
