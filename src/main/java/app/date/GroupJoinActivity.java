/*
 * Shows a vertical list of groups from GroupnewAdapter in a RecyclerView and sets a bold font from
 * assets on three tab labels.
 */
package app.date;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

public class GroupJoinActivity extends AppCompatActivity {

    RecyclerView group_join_recycler;
    LinearLayoutManager layoutManager;
    GroupnewAdapter adapter;
    Typeface typeFace,typeFace1,typeface2;
    TextView text_all,text_my_group,text_new;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_layout_new);

        group_join_recycler = (RecyclerView) findViewById(R.id.group_join_recycler);
        text_all= (TextView) findViewById(R.id.text_all);
        text_my_group= (TextView) findViewById(R.id.text_my_group);
        text_new= (TextView) findViewById(R.id.text_new);

        // LinearLayoutManager is vertical by default, and the adapter gets the activity as its
        // context.
        layoutManager = new LinearLayoutManager(this);
        group_join_recycler.setLayoutManager(layoutManager);
        adapter = new GroupnewAdapter(this);
        group_join_recycler.setAdapter(adapter);

        // Typeface.createFromAsset throws at runtime if a font file is missing from assets, so
        // these paths must match the bundled files.
        typeFace = Typeface.createFromAsset(getAssets(), "fonts/MyriadPro-Cond.otf");
        typeFace1 = Typeface.createFromAsset(getAssets(), "fonts/helvetica_bold.ttf");
        typeface2 = Typeface.createFromAsset(getAssets(), "fonts/Helvetica.ttf");

        text_all.setTypeface(typeFace1);
        text_my_group.setTypeface(typeFace1);
        text_new.setTypeface(typeFace1);
    }
}
