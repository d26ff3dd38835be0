/*
 * Shows the image paths passed in as a PathList extra in a three-column grid. When one is tapped,
 * it returns that position to the calling activity and closes. onCreate copies the paths, sizes
 * the grid with setupGrid, then attaches an ImagePathAdapter that is given the computed column
 * width.
 */
package telralin.com.qboychat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.ImagePathAdapter;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.model.PathList;

public class CustomGallery extends Activity {
    GridView gridView;
    private int columnWidth;
    private ImagePathAdapter adapter;
    /**
     * Result code sent back with the selection instead of RESULT_OK, so the caller must compare
     * against 10.
     */
    private int resultCode = 10;
    ArrayList<String> pathList = new ArrayList<>();
    PathList pathHolder = new PathList();
    private void setupGrid() {
        float padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        // Three columns share the screen width less four 2dp gaps: two outer paddings and two
        // spacings. At 3x density a gap is 6 px, so a 1080 px screen gives (1080 - 24) / 3 = 352
        // px columns.
        columnWidth = (int) ((DialogUtils.getScreenWidth(this) - ((3 + 1) * padding)) / 3);
        gridView.setColumnWidth(columnWidth);
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setPadding((int) padding, (int) padding, (int) padding,
                (int) padding);
        gridView.setHorizontalSpacing((int) padding);
        gridView.setVerticalSpacing((int) padding);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telralin_gallery_data);
        pathHolder = (PathList) getIntent().getSerializableExtra("pathList");
        if(pathList.size() >0){
            pathList.clear();
        }
        pathList.addAll(pathHolder.getPaths());
        gridView = (GridView) findViewById(R.id.grid_view);
        setupGrid();
        // Requires at least one path; get(0) throws on an empty list.
        Log.e("first_image",pathHolder.getPaths().get(0));
        adapter = new ImagePathAdapter(this,pathList, columnWidth);
        gridView.setAdapter(adapter);
       gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           public void onItemClick(AdapterView<?> parent, View v,
                                   int position, long id) {
               Bundle bundle = new Bundle();
               // The tapped index into pathList travels under the key "Value".
               bundle.putInt("Value", position);
               Intent intent = new Intent();
               intent.putExtras(bundle);
               setResult(resultCode, intent);
               finish();

           }
       });




        }


}
