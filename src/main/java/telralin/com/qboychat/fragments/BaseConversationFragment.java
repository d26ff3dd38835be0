/*
 * Abstract toolbar fragment base that adds no members of its own.
 */
package telralin.com.qboychat.fragments;

public abstract class BaseConversationFragment extends BaseToolBarFragment {
}
