package telralin.com.qboychat.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quickblox.chat.QBRestChatService;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.ApplicationSingleton;
import telralin.com.qboychat.activity.OtheruserListActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;

public class ChatHistoryAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<QBUser> users;
    private Activity activity;
    private SessionManager chatPrefs;
    private boolean showDeleteButton;
    public  String defaultDate;
    ViewHolder holder;
    com.quickblox.core.b.k<String> selectedDialogIds;
    public static String lastRelativeTime;
    static class TimeUnit2
    {
        public String suffix;
        public int    limit;
        public int    divisor;

        public TimeUnit2(String suffix, int limit, int divisor)
        {
            this.suffix  = suffix;
            this.limit   = limit;
            this.divisor = divisor;
        }
    }
    public static String formatTimeSince(int timeInSeconds) {
        TimeUnit2[] time = {
                new TimeUnit2(" sec", 60, 1),
                new TimeUnit2(" min", 60*60, 60),
                new TimeUnit2(" hr", 24*60*60, 60*60),
                new TimeUnit2(" days", 7*24*60*60, 24*60*60),
                new TimeUnit2(" week", 2629743, 7*24*60*60),
                new TimeUnit2(" mnth", 31556926, 2629743),
                new TimeUnit2(" yrs", 0, 31556926)
        };

        long currentTime = System.currentTimeMillis() / 1000;
        int time_difference = (int) (currentTime - timeInSeconds);
        if (time_difference < 5) // equalize small time differences
            return "now";

        for (TimeUnit2 unit : time) {
            if (time_difference < unit.limit || unit.limit == 0) {
                int units = (int) Math.floor(time_difference / unit.divisor);
               lastRelativeTime =units + unit.suffix;
                return units + unit.suffix;
            }
        }
        return "";
    }
    public ChatHistoryAdapter(Activity activity, ArrayList<QBUser> users, ArrayList<QBChatDialog> dialogs, OtheruserListActivity userListActivity) {
        this.users = users;
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.userListActivity = userListActivity;
        this.dialogs =dialogs;
        chatPrefs = SessionManager.getInstance(this.activity);
    }
    public QBUser getUser(int position) {
        return users.get(position);
    }
    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public String formatChatTime(String timeAtMiliseconds) {
        Log.e("===timeAtMiliseconds==",timeAtMiliseconds);
         String result="";
        if(timeAtMiliseconds.equalsIgnoreCase("")){
            return result;
        }

            SimpleDateFormat formater= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dataSot = formater.format(new Date());
            Log.e("dataSot",dataSot);
            Calendar cl = Calendar.getInstance();
            long timeWhenStopped = Long.valueOf(timeAtMiliseconds)*1000;//to milisecond;
            cl.setTimeInMillis(timeWhenStopped );
            timeWhenStopped = cl.getTimeInMillis()/1000;
            String agoformater = formater.format(cl.getTime());
            Log.e("agoformater",agoformater);
            try {

                Date CurrentDate = formater.parse(dataSot);
                Date CreateDate = formater.parse(agoformater);

Log.e("CreateDate",""+CreateDate);
                long different = Math.abs(CurrentDate.getTime() - CreateDate.getTime());
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;
                long elapsedDays = different / daysInMilli;
                different = different % daysInMilli;

                long elapsedHours = different / hoursInMilli;
                different = different % hoursInMilli;

                long elapsedMinutes = different / minutesInMilli;
                different = different % minutesInMilli;

                long elapsedSeconds = different / secondsInMilli;
                Log.e("secondsInMilli",""+secondsInMilli);
                Log.e("elapsedDays",""+elapsedDays);

                Log.e("different",""+different % secondsInMilli);
                if (elapsedDays == 0) {
                    if (elapsedHours != 0) {
                        return String.valueOf(elapsedHours) + "h ago";
                    }else if (elapsedMinutes != 0) {

                        return String.valueOf(elapsedMinutes) + "m ago";

                    }else if (elapsedSeconds < 0) {
                        result="0 s";
                        return result;
                    }

                    else if(elapsedDays > 0 && elapsedSeconds < 59) {

                            result = "now";
                            return result;
                        }
                } else if (elapsedDays > 0){
                    if (elapsedDays <= 29) {
                        return String.valueOf(elapsedDays) + "d ago";
                    } else if (elapsedDays > 29 && elapsedDays<= 58) {
                        result = "1Mth ago";
                        return result;
                    } else if (elapsedDays > 58 && elapsedDays<= 87) {
                        result = "2Mth ago";
                        return result;
                    } else if (elapsedDays> 87 && elapsedDays<= 116) {
                        result = "3Mth ago";
                        return result;
                    } else if (elapsedDays> 116 && elapsedDays<= 145) {
                        result = "4Mth ago";
                        return result;
                    } else if (elapsedDays > 145 && elapsedDays<= 174) {
                        result = "5Mth ago";
                        return result;
                    } else if (elapsedDays > 174 && elapsedDays<= 203) {
                        result = "6Mth ago";
                        return result;
                    } else if (elapsedDays > 203 && elapsedDays<= 232) {
                        result = "7Mth ago";
                        return result;
                    } else if (elapsedDays > 232 && elapsedDays<= 261) {
                        result = "8Mth ago";
                        return result;
                    } else if (elapsedDays > 261 && elapsedDays<= 290) {
                        result = "9Mth ago";
                        return result;
                    } else if (elapsedDays > 290 && elapsedDays<= 319) {
                        result = "10Mth ago";
                        return result;
                    } else if (elapsedDays > 319 && elapsedDays<= 348) {
                        result = "11Mth ago";
                        return result;
                    } else if (elapsedDays > 348 && elapsedDays<= 360) {
                        result = "12Mth ago";
                        return result;
                    } else if (elapsedDays > 360 && elapsedDays<= 720) {
                        result = "1 year ago";
                        return result;
                    } else if (elapsedDays > 720) {
                        SimpleDateFormat mdformat = new SimpleDateFormat("MM/dd/yyyy");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(timeWhenStopped * 1000L);
                        return mdformat.format(calendar.getTime());
                    }
                }
            }catch (ParseException e) {
                e.printStackTrace();
            }

        Log.e("===ENDresult==",timeAtMiliseconds);
        result = defaultDate;
        return result;
    }

    OtheruserListActivity userListActivity;
    public void showDeleteButtons() {
        Log.e("ControlEnterCheckBox","FromOtherUserList");
        showDeleteButton = true;
        notifyDataSetChanged();
    }
    public void hideDeleteButtons() {
        showDeleteButton = false;
        notifyDataSetChanged();
    }
    private ArrayList<QBChatDialog> dialogs;
    public void deleteSelectedChats() {

        Log.e("controlEnter","DELTE");
        if (selectedDialogIds != null && selectedDialogIds.size() > 0) {

            for(int i=0;i<selectedDialogIds.size();i++){
                Log.e("====deletedID===", selectedDialogIds.get(i).toString());

                QBRestChatService.deleteDialog(selectedDialogIds.get(i),true).performAsync(new QBEntityCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid, Bundle bundle) {
                        DialogUtils.dismissWaitDialog();

                        userListActivity.registerChatListeners();
                        DialogUtils.showToast("Chat conservation delete successfully.", activity);
                        notifyDataSetChanged();
                        userListActivity.showSettingControls();
                    }

                    @Override
                    public void onError(QBResponseException e) {

                        DialogUtils.dismissWaitDialog();

                        Log.e("Chat Delete Error",e.getMessage());
                        DialogUtils.showToast("Something is wrong.Please try again."+e, activity);
                    }
                });
            }


        }
    }
    public static class ViewHolder {
       TextView lastMessageView;
        TextView lastSeenView;
        TextView usernameView;
        TextView unreadCountView;
       ImageView avatarView;
       CheckBox   deleteCheckBox;
       RelativeLayout unreadLayout;
       RelativeLayout backgroundLayout;
        LinearLayout rowLayout;

    }
    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_chat_history, null);
            holder = new ViewHolder();
            holder.lastMessageView = (TextView) convertView.findViewById(R.id.tv_row_chat_history_last_message);
            holder.backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.rl_chat_history_bg);
            holder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.delete_button);
            holder.unreadLayout = (RelativeLayout) convertView.findViewById(R.id.rl_unread_data);
            holder.usernameView = (TextView) convertView.findViewById(R.id.tv_row_chat_history_username);
            holder.lastSeenView = (TextView) convertView.findViewById(R.id.tv_last_seen);
            holder.unreadCountView = (TextView) convertView.findViewById(R.id.tv_unread_count);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_row_chat_history_image);
            holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.ll_chat_history);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }
        final QBUser user = users.get(position);
        final QBChatDialog chatDialog =dialogs.get(position);
        String custom_data = user.getCustomData();
       if(showDeleteButton){
            Log.e("=showDeleteButton","showDeleteButton==");
           Log.e("=showDeleteButton","showDeleteButton==");
           holder.deleteCheckBox.setVisibility(View.VISIBLE);
           selectedDialogIds = new com.quickblox.core.b.k<>();
           holder.deleteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                   Log.e("---Check---","---Control");
                    selectedDialogIds.add(chatDialog.getDialogId());
                   Log.e("=getDialogId()==",chatDialog.getDialogId());
                   if(selectedDialogIds.size()>0){
                       userListActivity.showDeleteControls();
                   }else{
                       userListActivity.showSettingControls();
                   }

               }
           });


       }else {
            holder.deleteCheckBox.setVisibility(View.GONE);
        }

        try {
            JSONObject custom_data_object=new JSONObject(custom_data != null ? custom_data : "{}");
            Log.e("CUSTOM_OBJECT",""+custom_data_object);
            String last_message = custom_data_object.getString("last_message");
            if(last_message.equals("image_attachment_from_media_in_quick_blox_telralin")){
                holder.lastMessageView.setText("Image Attachment");
            }else if(last_message.equals("video_attachment_from_media_in_quick_blox_telralin")){
                holder.lastMessageView.setText("Video Attachment");
            }else if(last_message.equals("audio_attachment_from_media_in_quick_blox_telralin")){
                holder.lastMessageView.setText("Audio Attachment");
            }
            else if(last_message.equals("location_from_google_map_in_quick_blox_telralin")){
                holder.lastMessageView.setText("Location");
            }
            else{
                holder.lastMessageView.setText(custom_data_object.getString("last_message"));
            }

                if (custom_data_object.getString("is_new").equals("1")) {
                    holder.lastMessageView.setTextColor(ContextCompat.getColor(activity, R.color.normal_user_bg));
                    holder.backgroundLayout.setBackgroundResource(R.drawable.shadow_view);
                } else {

                    holder.lastMessageView.setTextColor(ContextCompat.getColor(activity, R.color.black));
                    holder.backgroundLayout.setBackgroundResource(R.drawable.shadow_view);

                }

            Log.e("custom_object",""+custom_data_object);

            if(custom_data_object.has("profile_path")) {

                String profile_path = custom_data_object.getString("profile_path");
                if(profile_path!=null && !profile_path.equals("")){
                    if(!profile_path.equals(DialogUtils.ApiUrls.pendingProfileImageUrl)) {
                        try {
                            Log.e("Chat_profile_path", DialogUtils.buildImageUrl(profile_path, "", 0));
                            Log.e("USER_Name", holder.usernameView.getText().toString());
                            Picasso.with(activity)

                                    .load(custom_data_object.getString("profile_path")).fit()
                                    .error(R.drawable.nouserpic)
                                    .into(holder.avatarView);
                        } catch ( Exception e) {
                            e.printStackTrace();
                            Log.e("Chat_profile_path", "Exception");
                            ApplicationSingleton.getInstance().trackException(e);
                        }
                    }else{

                        Picasso.with(activity)
                                .load(profile_path)
                                .fit()
                                .error(R.drawable.nouserpic)
                                .into(holder.avatarView);

                        Log.e("Chat_ELSE_profile_path",profile_path);


                        Log.e("USER_Name", holder.usernameView.getText().toString());

                    }

                }else {
                    Log.e("Custom_DataNull","CustomDataNull");
                    Log.e("USER_Name", holder.usernameView.getText().toString());
                    Picasso.with(activity)
                            .load(DialogUtils.ApiUrls.noNameImageUrl)
                            .fit()
                            .into(holder.avatarView);
                }
            }else{
                Picasso.with(activity)
                        .load(DialogUtils.ApiUrls.noNameImageUrl).fit()
                        .into(holder.avatarView);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            Log.e("Chat_profile_path", "Exception");

        }

        holder.usernameView.setText(user.getFullName());
        Log.e("USERNAME",user.getLogin());
        long chatTimeStart=dialogs.get(position).getLastMessageDateSent();
        Log.e("###time++++",""+dialogs.get(position).getLastMessageDateSent());
        Log.e("###EpochTime",""+System.currentTimeMillis() / 1000);
        long currentTime = System.currentTimeMillis() / 1000;
 String formattedLastMGSTime =        formatChatTime(String.valueOf(dialogs.get(position).getLastMessageDateSent()));
       String timeSince = formatTimeSince(Integer.parseInt("" + dialogs.get(position).getLastMessageDateSent()));
        if(lastRelativeTime!=null){
            holder.lastSeenView.setText(lastRelativeTime);
        }else{
            holder.lastSeenView.setText(defaultDate);
        }// set unread message count
        if (dialogs.get(position).getUnreadMessageCount() > 0) {
            holder.unreadLayout.setVisibility(View.VISIBLE);
            String unreadMessageCount = String.valueOf(dialogs.get(position).getUnreadMessageCount());
            holder.unreadCountView.setText(unreadMessageCount);

        } else{
            holder.unreadLayout.setVisibility(View.GONE);
        }
        holder. avatarView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                QBUser user = users.get(position);
                if(activity instanceof OtheruserListActivity){
                    ((OtheruserListActivity)activity).loadUserProfile(user.getFullName());
                    DialogUtils.dismissWaitDialog();

                }
                OtheruserListActivity userListActivity = (OtheruserListActivity) activity;


            }
        });

       holder. rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                OtheruserListActivity userListActivity = (OtheruserListActivity) activity;

                return true;
            }
        });
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                Log.d("Clicked_pos",  "position="+position+" size="+users.size());
                final String custom_data = users.get(position).getCustomData();
                 final QBUser user = users.get(position);
               final String user_id=users.get(position).getId().toString();
                if(user_id!=null && !user_id.equals("") && !user_id.equals("0")){
                    String userIds = chatPrefs.getUserIdsJson();
                    try{
                        JSONArray jsonArray = new JSONArray(userIds);
                        JSONArray jsonArrayNew = new JSONArray();
                        String userId="";
                        for (int i = 0; i < jsonArray.length(); i++) {
                             userId = jsonArray.getString(i);
                            if(userId.equals(user_id)){

                                continue;// Remove from position.
                            }
                            jsonArrayNew.put(userId);
                        }
                      chatPrefs.setUserIdsJson(jsonArrayNew.toString());

                    }catch (Exception e){

                    }
                    final QBChatDialog dialog = new QBChatDialog();
                    dialog.setType(QBDialogType.PRIVATE);
                   ArrayList<Integer> qbUsersIds = new ArrayList<Integer>();
                    qbUsersIds.add(Integer.parseInt(user_id));
                    dialog.setOccupantsIds(qbUsersIds);
                   DialogUtils.showWaitDialog(activity);

                    QBRestChatService.createChatDialog(dialog).performAsync(new QBEntityCallback<QBChatDialog>() {
                        @Override
                        public void onSuccess(final QBChatDialog dialogFlag,final  Bundle args) {

                            if(activity instanceof OtheruserListActivity){
                                try {
                                    JSONObject custom_data_object=new JSONObject(custom_data != null ? custom_data : "{}");
                                    ((OtheruserListActivity)activity).openChatScreen(custom_data_object,dialogFlag,user.getLogin());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                                DialogUtils.dismissWaitDialog();




                            }
                        }

                        @Override
                        public void onError(final QBResponseException errors) {
                            DialogUtils.showMessageDialog(("dialog creation errors: " + errors), activity);
                            DialogUtils.dismissWaitDialog();

                        }
                    });


                }else{
                    DialogUtils.showMessageDialog(DialogUtils.UiMessages.notRegisteredQuickbloxMessage, activity);

                }

            }
        });

        return convertView;
    }
}
