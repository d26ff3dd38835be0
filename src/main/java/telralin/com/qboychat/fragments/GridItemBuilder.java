/*
 * Turns the first chunkSize entries of a user list into grid cells, copying each user's profile
 * fields onto a new UserInfo that also carries a row span, a column span and a running position.
 * Users on the star or king plan get a 2x2 cell unless they are the first entry; all other entries
 * get 1x1. The offset field persists between calls, so successive chunks passed to the same
 * builder continue the numbering of positions.
 */
package telralin.com.qboychat.fragments;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import telralin.com.qboychat.dialogs.DialogUtils;
import telralin.com.qboychat.model.UserInfo;

final class GridItemBuilder {

    /**
     * Position given to the next cell; starts at 0 and grows by chunkSize after each call.
     * Example: two calls with chunkSize 10 give positions 0 to 9, then 10 to 19.
     */
    int offset;

    /**
     * chunkSize must not exceed userInfos.size(), because entries are read by index from 0 to
     * chunkSize - 1.
     */
    public List<UserInfo> buildGridItems(int chunkSize, ArrayList<UserInfo> userInfos) {

        List<UserInfo> items = new ArrayList<>();
        ArrayList<String> UserName = new ArrayList<>();
        int k = 0;
        for (int i = 0; i < chunkSize; i++)
        {
            int colSpanVal = 1;
            int rowSpanVal = 1;

            UserInfo userInfo = userInfos.get(i);

            // Checked outside the try block, so every entry needs a non-null plan type or the
            // whole call fails.
            if (userInfo.getPlanType().equals(DialogUtils.AppConstants.planStar) || userInfo.getPlanType().equals(DialogUtils.AppConstants.planKing)) {
                Log.e("Privilage_user", "" + i);
                Log.e("UserName", "" + UserName);
                k = 1;
                Log.e("Value of k", "" + k);
                // Premium users after the first item get a 2x2 cell.
                // rowSpanVal: Height || colSpanVal : Width
                if (i > 0) {
                    colSpanVal = 2;
                    rowSpanVal = 2;
                }
            }
            else {
                Log.e("colSpanVal", "" + colSpanVal);
            }

            UserInfo gridItems = new UserInfo(rowSpanVal, colSpanVal, offset + i);
            // If any copy step throws, the stack trace is printed and the cell is still added with
            // the fields that were set before the failure.
            try {
                gridItems.setUserId(userInfos.get(i).getUserId());
                gridItems.setQbId(userInfos.get(i).getQbId());
                gridItems.setProfileImage(userInfos.get(i).getProfileImage());
                gridItems.setUsername(userInfos.get(i).getUsername());
                // Only the entry named exactly "My Profile" is marked as not another user; every
                // other entry gets "true".
                if ("My Profile".equals(userInfos.get(i).getUsername())) {
                    gridItems.setOtherUser("false");
                }
                else {
                    gridItems.setOtherUser("true");
                }
                gridItems.setOnlineStatus(userInfos.get(i).getOnlineStatus());
                gridItems.setPlanType(userInfos.get(i).getPlanType());
                gridItems.setAge(userInfos.get(i).getAge());
                gridItems.setGender(userInfos.get(i).getGender());
                gridItems.setLocation(userInfos.get(i).getLocation());
                gridItems.setHeight(userInfos.get(i).getHeight());
                gridItems.setWeight(userInfos.get(i).getWeight());
                gridItems.setEthnicity(userInfos.get(i).getEthnicity());
                gridItems.setBodyType(userInfos.get(i).getBodyType());
                gridItems.setHairColor(userInfos.get(i).getHairColor());
                gridItems.setEyeColor(userInfos.get(i).getEyeColor());
                gridItems.setOrientation(userInfos.get(i).getOrientation());
                gridItems.setRole(userInfos.get(i).getRole());
                gridItems.setLatitude(userInfos.get(i).getLatitude());
                gridItems.setLongitude(userInfos.get(i).getLongitude());


                // parseBoolean gives true only for the text "true" in any letter case; null or any
                // other text gives false.
                boolean LiveCam = Boolean.parseBoolean(userInfos.get(i).getLiveCam());
                gridItems.setLiveCam(LiveCam);

                gridItems.setVideoLink(userInfos.get(i).getVideoLink());
                if (userInfos.get(i).getVideoLink() != null && !userInfos.get(i).getVideoLink().equals("")) {
                    Log.e("VideoLink Name", userInfos.get(i).getVideoLink());
                }

                Log.e("DemoUtilUsername", userInfos.get(i).getUsername());

            } catch (Exception e) {
                e.printStackTrace();
            }

            items.add(gridItems);
        }

        offset += chunkSize;

        return items;
    }
}
