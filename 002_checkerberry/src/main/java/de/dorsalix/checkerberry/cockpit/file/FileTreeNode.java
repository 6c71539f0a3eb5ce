/*
 * Builds a Swing tree of files from paths. Each node created from a file also creates its whole
 * chain of ancestor nodes up to the file-system root, and the second constructor merges that chain
 * into an existing tree. With shrink on, a non-root node whose only child is not a file shows that
 * child's children instead, so chains of single folders collapse into one row. The selected flag
 * is plain state for callers.
 */
package de.dorsalix.checkerberry.cockpit.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.tree.TreeNode;

/**
 * Swing tree node for a file. Nodes are equal when their absolute paths are.
 */
public class FileTreeNode implements TreeNode {

	private File file;
	private boolean leaf;
	private boolean allowsChildren;
	private FileTreeNode parent;
	private List<FileTreeNode> children = new ArrayList<FileTreeNode>();
	private boolean shrink = false;
	private boolean selected = false;

	public FileTreeNode(File file) {
		this.file = file;
		// A path that does not exist is neither a leaf nor able to have children.
		leaf = file.isFile();
		allowsChildren = file.isDirectory();

		File parentFile = file.getParentFile();
		if (parentFile != null) {
			// Each new node gets a fresh parent chain, so two nodes built this way share no
			// ancestors until insert merges them.
			parent = new FileTreeNode(parentFile);
			parent.addChild(this);
		}
	}

	public FileTreeNode(File file, FileTreeNode root) {
		this(file);

		// The root argument may be any node of the target tree; insert climbs to its root first.
		root.insert(this);
	}

	/**
	 * Walks the new line and the tree together from the root. At the first node the tree lacks,
	 * the line's rest is attached. Both roots must denote the same path. The walk uses the real
	 * children, not the shrunk view.
	 */
	private void insert(FileTreeNode fileTreeNode) {
		FileTreeNode lineRoot = fileTreeNode.getRoot();
		FileTreeNode treeRoot = getRoot();
		if (!lineRoot.equals(treeRoot)) {
			throw new IllegalStateException("Roots should be the same!");
		}
		FileTreeNode treeNode = treeRoot;
		FileTreeNode lineNode = lineRoot;

		// Example: the tree holds /a/b and the line is /a/c/d.xml. The nodes / and a are found,
		// while c is missing and gets attached together with d.xml. The next pass finds that same
		// child and follows it to the end of the line. A path already in the tree adds nothing.
		while (!lineNode.children.isEmpty()) {
			FileTreeNode child = lineNode.children.get(0);
			
			int index = treeNode.children.indexOf(child);
			if (index < 0) {
				treeNode.addChild(child);
			} else {
				lineNode = child;
				treeNode = treeNode.children.get(index);
			}
		}
	}

	private void addChild(FileTreeNode treeNode) {
		children.add(treeNode);
		treeNode.setParent(this);
	}

	private void setParent(FileTreeNode parent) {
		this.parent = parent;
	}

	public FileTreeNode getRoot() {
		if (parent == null) {
			return this;
		}
		return parent.getRoot();
	}

	public TreeNode getChildAt(int childIndex) {
		// With shrink on, a directory "a" whose only child is directory "b" holding x.xml and
		// y.xml shows as "a / b", with those two files as its children.
		if (hasToShrink()) {
			return getOneAndOnlyChild().getChildAt(childIndex);
		}
		return children.get(childIndex);
	}

	public int getChildCount() {
		if (hasToShrink()) {
			return getOneAndOnlyChild().getChildCount();
		}
		return children.size();
	}

	public TreeNode getParent() {
		return parent;
	}

	public int getIndex(TreeNode node) {
		// Searches the same view as getChildAt, the shrunk one included.
		for (int i = 0; i < getChildCount(); i++) {
			// Compared by path, the same as equals.
			if (getChildAt(i).equals(node)) {
				return i;
			}
		}

		return -1;
	}

	public boolean getAllowsChildren() {
		return allowsChildren;
	}

	public boolean isLeaf() {
		return leaf;
	}

	public Enumeration<?> children() {
		// Returns the real children, ignoring shrink.
		return Collections.enumeration(children);
	}

	@Override
	public int hashCode() {
		return file.getAbsolutePath().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof FileTreeNode) {
			return file.getAbsolutePath().equals(((FileTreeNode) obj).file.getAbsolutePath());
		}
		return false;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		if (parent == null) {
			builder.append("Root");
		} else {
			builder.append(file.getName());
		}
		if (hasToShrink()) {
			builder.append(" / ").append(getOneAndOnlyChild().toString());
		}
		return builder.toString();
	}

	private FileTreeNode getOneAndOnlyChild() {
		return children.get(0);
	}

	/**
	 * Sets the flag on the whole subtree below this node as well.
	 */
	public void setShrink(boolean shrink) {
		this.shrink = shrink;
		for (Iterator<FileTreeNode> iterator = children.iterator(); iterator.hasNext();) {
			FileTreeNode treeNode = iterator.next();
			treeNode.setShrink(shrink);
		}
	}

	private boolean hasToShrink() {
		// The root never collapses, and neither does a node whose only child is a file.
		return parent != null && shrink && children.size() == 1 && !getOneAndOnlyChild().isLeaf();
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public File getFile() {
		return file;
	}
}
