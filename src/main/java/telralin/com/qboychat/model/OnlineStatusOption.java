package telralin.com.qboychat.model;

public class OnlineStatusOption {



}
