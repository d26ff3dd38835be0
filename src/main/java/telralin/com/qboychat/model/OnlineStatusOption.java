/*
 * Declares no members; an instance carries only its type and can be serialized.
 */
package telralin.com.qboychat.model;

import java.io.Serializable;

public class OnlineStatusOption implements Serializable {

}
