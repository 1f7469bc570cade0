/*
 * Fragment that opens the support chat as soon as its view is built. onCreateView starts
 * ChatFromPush with PushService.SUPPORT_ID as both id and email, a fixed name and a fixed picture
 * file. onAttach stores the host activity used as the intent's context, and the fragment lifecycle
 * calls onAttach before onCreateView.
 */
package app.date;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.BaseFragment;

public class SupportFragment extends BaseFragment {
    Activity sfactivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.support_fragment, container, false);
        Intent i = new Intent(sfactivity, ChatFromPush.class);
        i.putExtra("id", PushService.SUPPORT_ID);
        i.putExtra("name", "Support Team");
        i.putExtra("email", PushService.SUPPORT_ID);
        i.putExtra("pic", "183872511984980_ProfileImage.jpeg");
        startActivity(i);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        sfactivity = activity;


    }
}
