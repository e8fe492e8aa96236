/*
 * Names a process definition by user ID and path; the two-argument constructor takes the user ID
 * first and rejects nulls for both.
 */
package de.lanritro.x4.server.shared.debug;

import java.io.Serializable;

public class ProcessDefinition implements Serializable {

	private static final long serialVersionUID = -2338646252504461485L;

	private String path;
	private String userId;

	public ProcessDefinition() {
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public ProcessDefinition(String userId, String path) {
		if (userId == null) {
			throw new NullPointerException("userId can't be null");
		}
		if (path == null) {
			throw new NullPointerException("path can't be null");
		}
		this.userId = userId;
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		return getClass() + "[" + userId + ", " + path + ", ]";
	}

	/**
	 * Hashes only the path while equals also needs the same user ID, so one path held by two users
	 * gives equal hashes but unequal definitions; both fields must be set before either method is
	 * used.
	 */
	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof ProcessDefinition) {
			ProcessDefinition pd = (ProcessDefinition) obj;
			return this.path.equals(pd.path) && this.userId.equals(pd.userId);
		}
		return false;
	}


}
