/*
 * Shows the logins saved in the local database as a horizontal list through LoginAccountAdapter,
 * and logs the user out when the title is tapped: the session is cleared, ChatManager logs out and
 * LandingActivity is started. onCreateView opens the database before calling initViews, which
 * reads from it.
 */
package telralin.com.qboychat.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quickblox.chat.g_2;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.adapter.LoginAccountAdapter;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.LandingActivity;
import telralin.com.qboychat.chat.ChatManager;
import telralin.com.qboychat.database.AppDatabaseHelper;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.dialogs.SessionManager;

public class RemoveAccountFragment extends Fragment {

    View rootView;
    RecyclerView accountRecycler;
    AppDatabaseHelper accountStore;
    ArrayList<UserInfo> accountList;
    LoginAccountAdapter accountAdapter;
    TextView titleView;
    ApplicationSingleton appSingleton;
    Bundle savedArgs;

    /**
     * Needs accountStore to be set already. When getAllLogins returns null, no adapter is attached
     * and nothing is listed; an empty list attaches an adapter with no rows. Each saved login's
     * id, name and picture are logged.
     */
    private void initViews(View rootView) {

        appSingleton = (ApplicationSingleton) getActivity().getApplication();
        titleView=(TextView)rootView.findViewById(R.id.tv_remove_account_text);
        this.accountRecycler = (RecyclerView) rootView.findViewById(R.id.idRecyclerViewHorizontalList);
        // A fixed size lets the RecyclerView skip relaying itself out when the adapter contents
        // change.
        this.accountRecycler.setHasFixedSize(true);
        this. accountList=new ArrayList<UserInfo>();
        accountList=accountStore.getAllLogins();

        if (accountList != null) {


            for (UserInfo info : accountList) {
                Log.e("User_id", info.getUserId());
                Log.e("User_Name", info.getUserName());
                Log.e("ProfilePicture", info.getProfilePicture());
            }

            accountRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.HORIZONTAL));
            if (accountList != null) {

                accountAdapter = new LoginAccountAdapter(getActivity(),accountList,this);

                // Set layout manager.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                accountRecycler.setLayoutManager(layoutManager);

                // Fill data.
                accountRecycler.setAdapter(accountAdapter);
                accountAdapter.notifyDataSetChanged();
            }
        }
        titleView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The session is cleared before the chat logout, and LandingActivity is started
                // without finishing this screen.
                SessionManager.getInstance(getActivity()).clearSession();
                ChatManager.getInstance().logout();
                g_2.d().k();
                Intent intent=new Intent(getActivity(),LandingActivity.class);
                startActivity(intent);
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.remove_account_layout, container, false);
        accountStore=new AppDatabaseHelper(getActivity());
        initViews(rootView);
        // Needs an arguments bundle: getArguments returns null when none was set, and these reads
        // would then throw.
        if(savedArgs==null){
            String profilePicture = getArguments().getString("Profile_picture");
            String userName = getArguments().getString("Username");
            String passWord = getArguments().getString("Password");
        }


        return rootView;
    }
}
