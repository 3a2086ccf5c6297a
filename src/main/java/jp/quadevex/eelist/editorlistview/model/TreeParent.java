/*
 * A tree node that, beside wrapping an object like TreeObject, keeps an ordered list of child
 * nodes. addChild and removeChild keep each child's parent link in step with that list.
 * getChildren hands the viewer an array copy. getChild and isContain scan the children in
 * insertion order for one whose adapted IEditorInput equals a given input.
 */
package jp.quadevex.eelist.editorlistview.model;

import java.util.ArrayList;

import org.eclipse.ui.IEditorInput;

public class TreeParent extends TreeObject {

	/**
	 * Raw list of TreeObject children in insertion order; duplicates are not rejected, so adding
	 * two nodes for the same input keeps both.
	 */
	private ArrayList children;

	/**
	 * コンストラクター
	 * @param object アダプタ(IEditorInput型、もしくはIProject型)
	 */
	public TreeParent(Object object) {
		super(object);
		children = new ArrayList();
	}

	/**
	 * 子要素を追加する。また、子要素の親要素を追加する。
	 * @param child 子要素
	 */
	public void addChild(TreeObject child) {
		children.add(child);
		child.setParent(this);
	}

	/**
	 * 子要素を削除する。
	 * なにのも指定しなかった場合、全ての子要素を削除する。
	 * @param child (子)要素
	 */
	public void removeChild(TreeObject child) {

		// A null child clears the whole list, and the cleared children keep their old parent link;
		// only the single-child branch resets it.
		if (child == null) {
			children.clear();
		}
		else {
			// TreeObject defines no equals, so only the identical node instance is removed, and
			// only its first occurrence.
			children.remove(child);
			child.setParent(null);
		}
	}

	/**
	 * このオブジェクトの子要素の配列を取り出す。
	 * @return 指定されたオブジェクトの子要素の配列
	 */
	public TreeObject[] getChildren() {
		// A fresh array sized to the list, so callers can iterate it while children are added or
		// removed.
		return (TreeObject[]) children.toArray(new TreeObject[children.size()]);
	}

	/**
	 * 指定した IEditorInput に対応する子要素を取り出す。
	 * @param input IEditorInput
	 * @return 指定した IEditorInput に対応する子要素。
	 */
	public TreeObject getChild(Object input) {
		TreeObject ret = null;
		IEditorInput inputadapter = null;
		TreeObject child = null;

		//IEditorInputでない場合
		if (!(input instanceof IEditorInput)) {
			// Anything that is not an editor input, null included, returns null without scanning.
			return ret;
		}

		for (int i = 0; i < children.size(); i++) {
			child = (TreeObject) children.get(i);
			// アダプタとしてIEditorInputからの探査を試みる
			inputadapter = (IEditorInput)child.getAdapter(IEditorInput.class);
			//指定したIEditorInputで一致する要素を探索する
			if (inputadapter.equals(input)) {
				ret = child;
				break;
			}
		}

		return ret;
	}

	/**
	 * 指定したオブジェクトが子要素を持つかどうかチェックする。
	 * @return ： - true => 子要素あり / false => 子要素なし
	 */
	public boolean hasChildren() {

		if (children.size() > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 指定のIEditorInputとリンクする子要素が存在するかどうかチェックする。
	 * @return ： - true => 子要素あり / false => 子要素なし
	 */
	public boolean isContain(IEditorInput input) {
		boolean bret = false;
		TreeObject child = null;
		IEditorInput inputadapter = null;

		for (int i = 0; i < children.size(); i++) {
			child = (TreeObject) children.get(i);

			inputadapter = (IEditorInput) child.getAdapter(IEditorInput.class);			
			// Calling equals on the given input means a child whose adapter returns null, such as
			// a project node, just fails to match.
			if (input.equals(inputadapter)) {
				bret = true;
				break;
			}
		}
		return bret;
	}

}
