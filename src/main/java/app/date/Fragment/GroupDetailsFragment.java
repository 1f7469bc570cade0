package app.date.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.date.BaseActivity;
import app.date.ConstVal;
import app.date.R;

import com.bumptech.glide.Glide;

/**
 * Group info, opened by tapping the group's title or picture in GroupDetailFragment. It shows what
 * the group list stored for the tapped group in the "GROUPNAME" preferences and the group's
 * members (MembersListFragment, which reads the group id from "GROUPID").
 */
public class GroupDetailsFragment extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);

        SharedPreferences preG = getApplicationContext().getSharedPreferences("GROUPNAME", 0);
        ((TextView) findViewById(R.id.textViewGroupDetailsName)).setText(preG.getString("Grpname", ""));
        ((TextView) findViewById(R.id.textViewGroupDetailsDesc)).setText(preG.getString("GrpDesc", ""));
        String info = preG.getString("GrpCity", "");
        if (!preG.getString("GrpMember", "").equals("")) {
            info += (info.equals("") ? "" : ", ") + preG.getString("GrpMember", "") + " stories";
        }
        ((TextView) findViewById(R.id.textViewGroupDetailsInfo)).setText(info);

        String image = preG.getString("GrpImage", "");
        if (!image.trim().equals("")) {
            Glide.with(this).load(ConstVal.getImageCorrectPath(image))
                    .into((ImageView) findViewById(R.id.imageViewGroupDetails));
        }

        findViewById(R.id.textViewGroupDetailsBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameGroupMembers, new MembersListFragment()).commit();
        }
    }
}
