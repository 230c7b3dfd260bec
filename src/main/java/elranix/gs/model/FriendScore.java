/*
 * Holds one friend's id, display name and score as public fields.
 */
package elranix.gs.model;

public class FriendScore {
public String id;
public String name;
public int score;
public FriendScore(String id, String name, int score) {
	super();
	this.id = id;
	this.name = name;
	this.score = score;
}

}
