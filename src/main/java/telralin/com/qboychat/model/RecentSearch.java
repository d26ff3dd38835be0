/*
 * Holds one search entry with its text and the id of the user who made it.
 */
package telralin.com.qboychat.model;

public class RecentSearch {
    private String searchText;
    private String userId;
    private String userSearchText;

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Returns searchText; userSearchText is a separate field and does not feed this result.
     */
    public String getText() {
        return searchText;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSearchText(String userSearchText) {
        this.userSearchText = userSearchText;
    }
}
