/*
 * Holds a friend's id and name as loadFriends reads them; getFacebookName matches on the id.
 */
package elranix.gs.model;

/**
 * A friend from the social sign-in, as GameActivity lists it.
 */
public class Friend {
private String id;
private String name;

public Friend(String id, String name) {
	super();
	this.id = id;
	this.name = name;
}
public String getId() {
	return id;
}
public String getName() {
	return name;
}

}
