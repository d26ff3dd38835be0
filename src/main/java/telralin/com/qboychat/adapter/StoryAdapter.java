/*
 * Binds a list of Story2 records to row_story rows in a story feed, showing author, title,
 * description, date, like and comment counts, tagged users, location and an image or video
 * preview. Row taps drive the actions: the heart flips the like state and sends a StoryTask, share
 * fires an ACTION_SEND intent, comment opens MyStoryUserCommentActivity, and the edit menu opens
 * AddNewStoryActivity or sends a delete StoryTask. Each StoryTask gets this adapter as its
 * CommentCallback, so onResult shows the status and asks the hosting activity to reload on a "1"
 * response. The caller's list is held by reference and changed in place.
 */
package telralin.com.qboychat.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

import telralin.com.qboychat.R;
import telralin.com.qboychat.activity.AddNewStoryActivity;
import telralin.com.qboychat.activity.MyFriendsStoryActivity;
import telralin.com.qboychat.activity.MyStoryUserCommentActivity;
import telralin.com.qboychat.activity.UserViewMyStoryActivity;
import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.dialogs.SessionManager;
import telralin.com.qboychat.listeners.CommentCallback;
import telralin.com.qboychat.model.Story;
import telralin.com.qboychat.model.Story2;
import telralin.com.qboychat.model.UserInfo;
import telralin.com.qboychat.network.StoryTask;

public class StoryAdapter extends BaseAdapter implements CommentCallback{
	ArrayList<Story> userItems;
	/**
	 * Scratch copies of the story bound most recently in getView; every bind overwrites them, so
	 * they hold the last row drawn, not the row a user taps.
	 */
	String storyId;
	String storyTitle,storyDesc;
	String storyUrl;
	String storyLocation;
	String storyLat;
	String storyLong;
	ArrayList<UserInfo> taggedUsers;
	String profileImage;
	ArrayList<String>tagUserNames;

/**
 * The empty list here is replaced in the constructor by the caller's list, so like changes and
 * removals below act on that same list.
 */
private ArrayList<Story2> stories= new ArrayList<Story2>();
	Context context;
	private SessionManager session;
	/**
	 * The session fetched here supplies the user id sent by the Delete actions; the like listener
	 * fetches the instance again before each request.
	 */
	public StoryAdapter(Context context, ArrayList<Story2> stories) {
		session=SessionManager.getInstance(context);
		this.stories = stories;
		this.context=context;
	}
	public Story2 getStory(int position){
		return stories.get(position);
	}
	/**
	 * Joins user names via the list's toString and strips the brackets, e.g. users ann and bob
	 * give "[ann, bob]" and then "ann, bob"; an empty list gives "" and a null name shows as
	 * "null".
	 */
	private String tagUserText(ArrayList<UserInfo> users){
		ArrayList<String> names = new ArrayList<String>();
		for(UserInfo u : users){
			names.add(u.getUserName());
		}
		return String.valueOf(names).trim().replaceAll("\\[", "").replaceAll("\\]", "");
	}
	/**
	 * Collects ids in the same order as tagUserText collects names, so index i in both lists
	 * refers to the same user.
	 */
	private ArrayList<String> tagUserIds(ArrayList<UserInfo> users){
		ArrayList<String> ids = new ArrayList<String>();
		for(UserInfo u : users){
			ids.add(u.getUserId());
		}
		return ids;
	}
	/**
	 * Receives results of both like and delete requests. Only a response of exactly "1" shows the
	 * status text and reloads; any other value is ignored, and a null response throws from equals.
	 */
	@Override
	public void onResult(String response, String status) {
		if(response.equals("1")){
			DialogUtils.showMessage(status, context);
			// The reload call is picked by the concrete type of the context; in any other host
			// only the message appears.
			if (context instanceof UserViewMyStoryActivity) {
				((UserViewMyStoryActivity) context).loadStories();
			} else if (context instanceof MyFriendsStoryActivity) {
				((MyFriendsStoryActivity) context).loadStoryPage();
			}
		}
	}
	@Override
	public void onCommentsLoaded(ArrayList<Story> userItems) {
		this.userItems=userItems;
	}
	@Override
	public int getCount() {
		return stories.size();
	}
	@Override
	public Object getItem(int position) {
		return getStory(position);
	}
	/**
	 * indexOf returns the first element equal to this story, which is the position itself unless
	 * an earlier element compares equal.
	 */
	@Override
	public long getItemId(int position) {
		return stories.indexOf(getStory(position));
	}
	/**
	 * Returning the position gives types 0 to getCount() minus 1, which must stay below
	 * getViewTypeCount; that is why getViewTypeCount grows with the list.
	 */
	@Override
	public int getItemViewType(int position) {
	return position;
	}
	@Override
	public View getView(final int position, View v,ViewGroup parent) {
		StoryViewHolder holder;

		// Every position has its own view type; a recycled row is bound again below
		{
			if (v == null) {
				holder = new StoryViewHolder();
				// Inflating against parent with attachToRoot false gives the row the parent's
				// layout params without adding it; if inflation throws, the trace is printed and v
				// stays null for the lookups below.
				try {
                    v = LayoutInflater.from(context).inflate(
                            R.layout.row_story, parent,
                            false);

				} catch (Exception e) {
					e.printStackTrace();
				}
				holder.titleView = (TextView) v
						.findViewById(R.id.story_title);

				holder.userNameView = (TextView) v
						.findViewById(R.id.txtuser_name);
				holder.likeCountView = (TextView) v.findViewById(R.id.txt_like_count);
				holder.commentView= (TextView) v.findViewById(R.id.txt_comment);
				holder.likeStatusView= (ImageView) v.findViewById(R.id.like_status);
				holder.likeView = (TextView) v.findViewById(R.id.txt_like);
				holder.commentCountView=(TextView) v.findViewById(R.id.txt_comment_count);
				holder.storyImageView = (ImageView) v.findViewById(R.id.image_story);

				holder.descView = (TextView) v.findViewById(R.id.txt_desc);
				holder.dateView = (TextView) v.findViewById(R.id.txt_date);
				holder.timeView=(TextView) v.findViewById(R.id.txt_time);
				holder.withLabelView=(TextView) v.findViewById(R.id.txt_with);
				holder.likeLayout=(LinearLayout) v.findViewById(R.id.ll_like);
				holder.commentLayout=(LinearLayout) v.findViewById(R.id.ll_comment);
				holder.shareLayout=(LinearLayout)v.findViewById(R.id.ll_share);

				holder.withUserView = (TextView) v.findViewById(R.id.txt_with_user);
				holder.fromLabelView = (TextView) v.findViewById(R.id.from);
				holder.fromView = (TextView) v.findViewById(R.id.txt_from);

				holder.userImageView=(ImageView)v.findViewById(R.id.img_user);
				holder.imageLayout=(RelativeLayout) v.findViewById(R.id.rl_image_layout);
				holder.videoThumbnailView=(ImageView) v.findViewById(R.id.video_story_thumbnail);
				holder.editImageView=(ImageView)v.findViewById(R.id.img_edit);
				holder.videoView=(VideoView) v.findViewById(R.id.video_story);
				holder.videoFrame=(FrameLayout) v.findViewById(R.id.fl_video);
				holder.editLayout=(LinearLayout)v.findViewById(R.id.ll_edit);
				v.setTag(holder);
			} else {
				holder = (StoryViewHolder)v.getTag();
			}
			// The edit controls appear only on stories whose user id string equals the signed-in
			// user's id.
			if(stories.get(position).getUserId().equals(SessionManager.getInstance(context).getUserId())){
				holder.editLayout.setVisibility(View.VISIBLE);
			}else{
				holder.editLayout.setVisibility(View.GONE);
			}
			holder.dateView.setText(stories.get(position).getDate());
			holder.timeView.setText(stories.get(position).getTime());
			holder.userNameView.setText(stories.get(position).getUserName());

// The status is compared with the literal "true", so any other value shows the empty heart; a null
// status throws.
if(stories.get(position).getLikeStatus().equals("true")){
	holder.likeStatusView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_like));
}else{
	holder.likeStatusView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_unlike));
}
// A non-empty count is shown, with "1" choosing the singular label and any other count, such as
// "0" or "12", the plural. A null or empty count hides the number and uses the singular label.
if(  stories.get(position).getLikeCount()!=null&& !stories.get(position).getLikeCount().equals("")){
	holder.likeCountView.setText(stories.get(position).getLikeCount());
	if (!stories.get(position).getLikeCount().equals("1")) {
		holder.likeView.setText(context.getString(R.string.likes));
	} else {
		holder.likeView.setText(context.getString(R.string.like));
	}
		}else{
	holder.likeView.setText(context.getString(R.string.like));
	holder.likeCountView.setVisibility(View.GONE);
}
			// story is captured as final for the click listeners below, which read its file URL
			// when tapped.
			final Story2 story = stories.get(position);
			storyId  = stories.get(position).getStoryId();
storyTitle  = stories.get(position).getTitle();
storyDesc  = stories.get(position).getDescription();
storyUrl  = stories.get(position).getFileUrl();
storyLocation  = stories.get(position).getLocation();
storyLat  = stories.get(position).getLatitude();
storyLong  = stories.get(position).getLongitude();
profileImage  = stories.get(position).getProfileImage();

			// For a non-empty list the loop writes the first user's name, and the joined names
			// then replace it, so ann and bob display "ann, bob" as in tagUserText. A null or
			// empty list makes the label INVISIBLE, which keeps its space in the layout.
			if(stories.get(position).getTaggedUsers()!=null){
				taggedUsers=(stories.get(position).getTaggedUsers());
				if(!(stories.get(position).getTaggedUsers().isEmpty())) {
					holder.withLabelView.setVisibility(View.VISIBLE);
					int i = 0;
					for (UserInfo u : (stories.get(position).getTaggedUsers())) {
						if(i==0){
							if(u.getUserName()!=null){

								holder.withUserView.setText(u.getUserName());
							}else if(u.getUserName()!=null){
								holder.withUserView.setText((holder.withUserView.getText().toString()+","+u.getUserName()));
							}

						}
						i++;
					}
					tagUserNames = new ArrayList<String>();
					for(UserInfo u :(stories.get(position).getTaggedUsers())){
						tagUserNames.add(u.getUserName());
					}
					if(tagUserNames!=null){
						holder.withUserView.setText(String.valueOf(tagUserNames).trim().replaceAll("\\[", "").replaceAll("\\]", ""));
					}
				}else{
					holder.withLabelView.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.withLabelView.setVisibility(View.INVISIBLE);
			}


				// A non-empty location fills fromView and shows its label; null and empty both
				// only hide the label, leaving fromView's text as it was.
				if(stories.get(position).getLocation()!=null){
				if(!stories.get(position).getLocation().equals("")) {
holder.fromView.setText(stories.get(position).getLocation());
holder.fromLabelView.setVisibility(View.VISIBLE);
}else{
	holder.fromLabelView.setVisibility(View.INVISIBLE);
}
			}
else{
	holder.fromLabelView.setVisibility(View.INVISIBLE);
}
	// Capitalises the first character, e.g. "trip" becomes "Trip"; an empty title throws
	// StringIndexOutOfBoundsException and a null title a NullPointerException.
	String uCTitle=stories.get(position).getTitle().substring(0, 1).toUpperCase() +
			stories.get(position).getTitle().substring(1);

			// The markers :and: and :plus: are turned back into & and + first, e.g. "Tea :and:
			// cake" becomes "Tea & cake", then commons-lang3 unescapes Java escapes such as \t. A
			// failure is printed and leaves the row's previous title text.
			try {
				String decodedTitle=org.apache.commons.lang3.StringEscapeUtils.unescapeJava(stories.get(position).getTitle().replaceAll(":and:", "&").replaceAll(":plus:", "+"));

				holder.titleView.setText(decodedTitle);
			}catch(Exception e){
				e.printStackTrace();
			}
			holder.userNameView.setText(stories.get(position).getUserName());

	// Same decoding as the title but outside any try, so a null description or an exception from
	// unescapeJava leaves getView.
	String decodedDescription=org.apache.commons.lang3.StringEscapeUtils.unescapeJava(stories.get(position).getDescription().replaceAll(":and:", "&").replaceAll(":plus:", "+"));


			holder.descView.setText(decodedDescription);

			if( stories.get(position).getDate()!=null) {
				holder.dateView.setText(stories.get(position).getDate());
			}

			// Mirrors the like count with two differences: an empty count sets the singular label
			// but leaves the number view untouched, and a count of "1" leaves commentView's text
			// as it was.
			if(  stories.get(position).getCommentCount()!=null){
				if (!stories.get(position).getCommentCount().equals("")) {
					holder.commentCountView.setText(stories.get(position).getCommentCount());
					if (!stories.get(position).getCommentCount().equals("1")) {
						holder.commentView.setText(context.getString(R.string.comments));
					}
				} else {
					holder.commentView.setText(context.getString(R.string.comment));
				}
			}else{
				holder.commentView.setText(context.getString(R.string.comment));
				holder.commentCountView.setVisibility(View.GONE);
			}

if( stories.get(position).getTime()!=null) {
	holder.timeView.setText(stories.get(position).getTime());
}

			// A URL containing ".mp4" is handled as a video and any other non-empty URL as an
			// image; a null or empty URL hides the whole media area.
			if (story.getFileUrl() != null) {
				if (!story.getFileUrl().equals("")) {

					if (story.getFileUrl().contains(".mp4")) {

						holder.storyImageView.setVisibility(View.GONE);
						holder.videoView.setVisibility(View.VISIBLE);
						// With a thumbnail URL, the thumbnail stands in for the VideoView; a tap
						// swaps them back and hands the file URL to DialogUtils.playVideo.
						if (stories.get(position).getThumbnailUrl() != null && !(stories.get(position).getThumbnailUrl().equals(""))) {

							holder.videoThumbnailView.setVisibility(View.VISIBLE);
							holder. videoView .setVisibility(View.GONE);
							holder. videoThumbnailView.setOnClickListener(new View.OnClickListener() {
									  @Override
								  public void onClick(View v) {
									holder. videoThumbnailView.setVisibility(View.GONE);
									holder. videoView.setVisibility(View.VISIBLE);
									DialogUtils.playVideo(context, story.getFileUrl().toString());

								}
							});

							try {
								// The placeholder shows until the thumbnail arrives; the catch
								// covers only exceptions thrown while starting the request, since
								// download failures are handled inside Picasso.
								com.squareup.picasso.Picasso.with(context).load(stories.get(position).getThumbnailUrl()).placeholder(R.drawable.logo)
										.into(holder.videoThumbnailView);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							holder.videoThumbnailView.setVisibility(View.GONE);
						}
						// Taps on the frame or on the VideoView start playback the same way, so a
						// video without a thumbnail can still be played.
						holder.videoFrame.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								holder.videoThumbnailView.setVisibility(View.GONE);
								holder.videoView.setVisibility(View.VISIBLE);
								DialogUtils.playVideo(context, story.getFileUrl().toString());
							}
						});
						holder.videoView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								holder.videoThumbnailView.setVisibility(View.GONE);
								holder.videoView.setVisibility(View.VISIBLE);
								DialogUtils.playVideo(context, story.getFileUrl().toString());
							}
						});
					} else {
						// Images use a different placeholder than thumbnails, and a tap opens the
						// full image through DialogUtils.showImage.
						com.squareup.picasso.Picasso.with(context).load(story.getFileUrl()).placeholder(R.drawable.logoqboys)
								.into(holder.storyImageView);

						holder.storyImageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								DialogUtils.showImage(context, story.getFileUrl());
							}
						});
					}
				}else{
					holder.storyImageView.setVisibility(View.GONE);
					holder.videoView.setVisibility(View.GONE);
					holder.imageLayout.setVisibility(View.GONE);
				}
			}else{
				holder.imageLayout.setVisibility(View.GONE);
				holder.storyImageView.setVisibility(View.GONE);
				holder.videoView.setVisibility(View.GONE);
			}

// Only a non-empty URL starts a load; otherwise the image view is left as it was.
if(  stories.get(position).getProfileImage()!=null&& !stories.get(position).getProfileImage().equals("")){
			com.squareup.picasso.Picasso.with(context).load(stories.get(position).getProfileImage()).placeholder(R.drawable.logo)
					.into(holder.userImageView);
		}


			//set like
   StoryViewHolder likeHolder = holder;
// The tap reads the current like status, writes the opposite into the list before any reply, sends
// set_like_story with that new value and redraws. Example: status "true" sends "false" and shows
// heart_unlike; the count text is not changed here.
holder.likeLayout.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {

		if(stories.get(position).getLikeStatus().equals("true")){
			session = SessionManager.getInstance(context);
			Story story = new Story();
			story.setLikeStatus("false");
			story.setUserId(session.getUserId());
			story.setStoryId(stories.get(position).getStoryId());
			stories.get(position).setLikeStatus("false");

			new StoryTask(context,DialogUtils.ApiUrls.setLikeStoryUrl,"set_like_story", story, StoryAdapter.this).execute();
			likeHolder.likeStatusView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_unlike));
			notifyDataSetChanged();
		}else{
			session = SessionManager.getInstance(context);
			Story story = new Story();
			story.setUserId(session.getUserId());
			story.setLikeStatus("true");
			story.setStoryId(stories.get(position).getStoryId());
			stories.get(position).setLikeStatus("true");
			new StoryTask(context,DialogUtils.ApiUrls.setLikeStoryUrl,"set_like_story", story, StoryAdapter.this).execute();
			likeHolder.likeStatusView.setImageDrawable(context.getResources().getDrawable(R.drawable.heart_like));
			notifyDataSetChanged();
		}
	}
});
			// The share text is built at tap time from the author name and file URL of the story
			// at this position.
			holder.shareLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent sharingIntent = new Intent();
					sharingIntent.setAction(Intent.ACTION_SEND);
					String shareBody =  stories.get(position). getUserName()
							+" share a pic with you."+
							"\n Open link to see "+stories.get(position).getFileUrl()
							+"  If you want to see more  details \n Install the chatapp app from following link -  www.chatapp.example ";

										sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					sharingIntent.setType("text/plain");
					context.startActivity(sharingIntent);

				}
			});
			// The comment count goes as the raw string, so it may be null or empty when the story
			// has none.
			holder.commentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MyStoryUserCommentActivity.class);
					intent.putExtra("story_id",stories.get(position).getStoryId());
					intent.putExtra("comment_count",stories.get(position).getCommentCount());

					context. startActivity(intent);
				}
			});

// Menu choices are matched by their label text, so a renamed label must also be changed in the
// equals checks. Delete here only sends the request; the row stays listed until a "1" reply makes
// onResult reload the host.
holder.editImageView.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {

		final CharSequence[] items = {"Edit", "Delete", "Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Operation");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				// The extra keys are plain strings, so renaming any of them, story_locattion
				// included, must be matched in the activity that reads them. Tagged names and ids
				// are added only when the tag list is non-null.
				if (items[item].equals("Edit")) {
					Intent intent = new Intent(context, AddNewStoryActivity.class);
					intent.putExtra("story_id", stories.get(position).getStoryId());
					intent.putExtra("story_title", stories.get(position).getTitle());
					intent.putExtra("operation_edit", "edit");
					intent.putExtra("story_desc", stories.get(position).getDescription());
					intent.putExtra("story_url",stories.get(position).getFileUrl());
					intent.putExtra("story_locattion",stories.get(position).getLocation());
					intent.putExtra("story_lat",stories.get(position).getLatitude());
					intent.putExtra("story_long",stories.get(position).getLongitude());
					if(stories.get(position).getTaggedUsers()!=null){
						intent.putExtra("tag_user",""+tagUserText(stories.get(position).getTaggedUsers()));
						intent.putStringArrayListExtra("tag_user_ids",tagUserIds(stories.get(position).getTaggedUsers()));
					}
					intent.putExtra("profile_image",""+stories.get(position).getProfileImage());
					context.startActivity(intent);

					dialog.dismiss();
				} else if (items[item].equals("Delete")) {
					// The request carries just the story id and the session's user id.
					Story urlPost = new Story();
					urlPost.setStoryId(stories.get(position).getStoryId());
					urlPost.setUserId(session.getUserId());
					new StoryTask(context, DialogUtils.ApiUrls.deleteUserStoryUrl, "delete_user_story", urlPost, StoryAdapter.this).execute();

				} else if (items[item].equals("Cancel")) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
});
			// Same menu as the pencil icon, except that Delete also drops the row at once, so the
			// list shrinks before the server replies.
			holder.editLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					final CharSequence[] items = {"Edit", "Delete", "Cancel" };

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("Operation");
					builder.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {

							if (items[item].equals("Edit")) {
								Intent intent = new Intent(context, AddNewStoryActivity.class);
								intent.putExtra("story_id", stories.get(position).getStoryId());
								intent.putExtra("story_title", stories.get(position).getTitle());
								intent.putExtra("operation_edit",  "edit");
								intent.putExtra("story_desc", stories.get(position).getDescription());
								intent.putExtra("story_url",stories.get(position).getFileUrl());
								intent.putExtra("story_locattion",stories.get(position).getLocation());
								intent.putExtra("story_lat",stories.get(position).getLatitude());
								intent.putExtra("story_long",stories.get(position).getLongitude());
								if(stories.get(position).getTaggedUsers()!=null){
									intent.putExtra("tag_user",""+tagUserText(stories.get(position).getTaggedUsers()));
									intent.putStringArrayListExtra("tag_user_ids",tagUserIds(stories.get(position).getTaggedUsers()));
								}
								intent.putExtra("profile_image",""+stories.get(position).getProfileImage());
								context.startActivity(intent);

								dialog.dismiss();
							} else if (items[item].equals("Delete")) {
								Story urlPost = new Story();
								urlPost.setStoryId(stories.get(position).getStoryId());
								urlPost.setUserId(session.getUserId());
								new StoryTask(context, DialogUtils.ApiUrls.deleteUserStoryUrl, "delete_user_story", urlPost, StoryAdapter.this).execute();
								// Removing by position shifts every later story down by one;
								// listeners bound earlier still hold their old positions until
								// notifyDataSetChanged rebinds the rows.
								stories.remove(position);
								notifyDataSetChanged();
							} else if (items[item].equals("Cancel")) {
								dialog.dismiss();
							}
						}
					});
					builder.show();
				}
			});
		}
		return v;
	}
	/**
	 * Math.max keeps the count at 1 or more for an empty list, as a ListView needs a positive type
	 * count; with 5 stories it returns 5, covering types 0 to 4.
	 */
	@Override
	public int getViewTypeCount() {
		return Math.max(1, getCount());
	}
	/**
	 * Holds a row's child views, found once when the row is inflated and stored as its tag, so a
	 * rebind reuses them without new lookups.
	 */
	class StoryViewHolder {
		private TextView titleView;
		private TextView userNameView;
		private TextView likeCountView;
		private TextView commentView;
		private TextView likeView;
		private TextView commentCountView;
		private TextView dateView;
		private LinearLayout likeLayout;
		private LinearLayout commentLayout;
		private LinearLayout shareLayout;
		private LinearLayout editLayout;
		private TextView timeView;
		private ImageView storyImageView;
		private ImageView likeStatusView;
		private ImageView userImageView;
		private ImageView editImageView;
		private ImageView videoThumbnailView;
		private TextView descView;
		private VideoView videoView;
		private FrameLayout videoFrame;
		private RelativeLayout imageLayout;
		private TextView withLabelView, withUserView;
		private TextView fromView,fromLabelView;


}
}
