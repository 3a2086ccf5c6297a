/*
 * Gives each tree node its icon by asking the node for an Image adapter; the label text comes from
 * LabelProvider, which uses the node's toString.
 */
package jp.quadevex.eelist.editorlistview.provider;

import jp.quadevex.eelist.editorlistview.model.TreeObject;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class EditorListLabeProvider extends LabelProvider {

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.jface.viewers.ILabelProvider#getImage(java.lang.Object)
	 */
	public Image getImage(Object element) {

		TreeObject obj = (TreeObject) element;

		//オブジェクトからイメージを取得する。
		return (Image) obj.getAdapter(Image.class);

	}
}
