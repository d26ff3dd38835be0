/*
 * Tracks outgoing chat messages until a matching incoming chat stanza or a timeout settles them,
 * then tells the chat's status listeners. trackMessage stores the Smack message and its
 * QBChatMessage under the stanza id and schedules a TimeoutTask. processPacket sends accepted
 * incoming messages to handleIncoming, which reports success; the timeout path goes through
 * onMessageAcknowledged and reports failure. All three maps use the stanza id as key, and only the
 * path that removes the pendingMessages entry first sends a notification. Subclasses supply the
 * sending and resolveChat, which maps a stanza back to its chat.
 */
package com.quickblox.chat;

import com.quickblox.chat.listeners.MessageStatusListener;
import com.quickblox.chat.model.QBChatMessage;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

@Deprecated
public abstract class ChatManagerBase2<CH extends ChatMessageTarget> extends ChatManagerBase implements MessageAckListener, StanzaListener {

    /** Timeout job runnable. */
    private static class TimeoutTask implements Runnable {

        /** Message */
        private Message message;

        /** MessageAckListener. */
        WeakReference<MessageAckListener> l;

        /**
         * Create a simple timeout task.
         *
         * @param message message reported when the timeout fires.
         * @param l MessageAckListener.
         */
        public TimeoutTask(Message message, MessageAckListener l) {
            this.message = message;
            this.l = new WeakReference<MessageAckListener>(l);
        }

        @Override
        public void run() {
            // timeout command
            MessageAckListener l = this.l.get();
            if (l != null) {
                // Reaching this line means no reply came within the timeout, and
                // onMessageAcknowledged then reports the message as failed.
                l.onMessageAcknowledged(message);
            }
        }
    }

    /**
     * An entry here means the message is still waiting for an outcome.
     */
    private final Map<String, Message> pendingMessages = new ConcurrentHashMap<String, Message>();
    private final Map<String, QBChatMessage> pendingQbMessages = new ConcurrentHashMap<String, QBChatMessage>();
    /**
     * Holds one scheduled timeout per tracked stanza id, so a reply can cancel it.
     */
    private final Map<String, Future> timeoutTasks = new ConcurrentHashMap<String, Future>();
    /**
     * A single worker thread, so timeouts fire one at a time.
     */
    private final ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(1);
    private FlexibleStanzaTypeFilter<Message> messageFilter = new ChatMessageFilter();

    public ChatManagerBase2(XMPPConnection connection) {
        super(connection);
    }

    private void scheduleTimeout(Message message) {
        TimeoutTask task = new TimeoutTask(message, this);
        // The delay is read on each call, so a changed ChatService timeout applies only to
        // messages tracked afterwards; after shutdown, schedule throws RejectedExecutionException.
        ScheduledFuture timeoutFuture = scheduler.schedule(task, ChatService.getTimeoutMillis(), TimeUnit.MILLISECONDS);
        timeoutTasks.put(message.getStanzaId(), timeoutFuture);
    }

    protected void notifyMessageSent(final CH chat, final QBChatMessage message) {
        // The listeners are fetched now on the caller's thread but iterated later, when
        // ChatService.mainHandler runs the posted task.
        final Collection<MessageStatusListener> listeners = chat.getStatusListeners();
        ChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageStatusListener listener : listeners) {
                    listener.processMessageSent(chat, message);
                }
            }
        });
    }

    protected void cancelTimeout(String messageId, boolean interrupt) {
        // The map entry is always removed; the future is cancelled only when interrupt is true and
        // it is not already cancelled.
        Future timeoutTask = timeoutTasks.remove(messageId);
        if (interrupt && timeoutTask != null && !timeoutTask.isCancelled()) {
            timeoutTask.cancel(true);
        }
    }

    @Override
    public synchronized void onMessageAcknowledged(Message acknowledgedMessage) {
        // Passes false because on the timeout path this call runs inside the very task being
        // dropped, and cancelling it would interrupt its own thread.
        cancelTimeout(acknowledgedMessage.getStanzaId(), false);
        // ConcurrentHashMap.remove is atomic, so if handleIncoming already took this id,
        // pendingPacket is null and no failure is reported.
        Message pendingPacket = pendingMessages.remove(acknowledgedMessage.getStanzaId());
        if (pendingPacket != null) {
            QBChatMessage qbMessage = pendingQbMessages.remove(acknowledgedMessage.getStanzaId());
            if (qbMessage != null) {
                // resolveChat gets the stored outgoing packet, not the argument, so the chat is
                // found from what was sent.
                CH chat = resolveChat(pendingPacket);
                if (chat != null) {
                    notifyMessageFailed(chat, qbMessage);
                }
            }
        }
    }

    protected void trackMessage(Message message, QBChatMessage msg) {
        // Messages sent while disconnected, or rejected by messageFilter, are never tracked and so
        // never produce a sent or failed callback.
        if (ChatService.getInstance().isConnected()) {
            if (messageFilter.accept(message)) {
                pendingMessages.put(message.getStanzaId(), message);
                pendingQbMessages.put(message.getStanzaId(), msg);
                scheduleTimeout(message);
            }
        }
    }

    protected abstract void sendMessage(QBChatMessage chatMessage, CH chat) throws SmackException.NotConnectedException;

    /**
     * Subclasses may override this; the default admits only messages of type chat.
     */
    protected StanzaFilter createFilter() {
        return MessageTypeFilter.CHAT;
    }

    protected void sendAndTrack(QBChatMessage message, CH chat) throws SmackException.NotConnectedException {
        sendMessage(message, chat);
    }

    protected abstract CH resolveChat(Message message);

    protected void handleIncoming(final Message message) {
        String messageId = message.getStanzaId();
        // Interrupts the pending timeout, so a reply that arrives first prevents the failure
        // report.
        cancelTimeout(messageId, true);
        // Only a stanza id equal to a tracked one counts: sending id "a1" and then receiving a
        // chat message with id "a1" ends in processMessageSent, while any other id is ignored
        // here.
        Message pendingPacket = pendingMessages.remove(messageId);
        if (pendingPacket != null) {
            QBChatMessage qbMessage = pendingQbMessages.remove(messageId);
            if (qbMessage != null) {
                CH chat = resolveChat(pendingPacket);
                if (chat != null) {
                    notifyMessageSent(chat, qbMessage);
                }
            }
        }
    }

    @Override
    public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
        // createFilter is called for every packet, so an override takes effect without registering
        // again.
        if (packet instanceof Message && createFilter().accept(packet)) {
            handleIncoming((Message) packet);
        }
    }

    public void shutdown() {
        // The pending message maps are left as they are; after shutdownNow the scheduler rejects
        // new tasks, so trackMessage must not run after this.
        timeoutTasks.clear();
        scheduler.shutdownNow();
    }

    protected void notifyMessageFailed(final CH chat, final QBChatMessage message) {
        final Collection<MessageStatusListener> listeners = chat.getStatusListeners();
        ChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageStatusListener listener : listeners) {
                    listener.processMessageFailed(chat, message);
                }
            }
        });
    }
}
