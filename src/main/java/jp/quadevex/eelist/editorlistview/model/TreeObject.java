/*
 * Wraps one workspace object, normally an editor input or a project, as a node of the editor list
 * tree and answers adapter requests for it. getAdapter hands back the wrapped object only when its
 * type fits the requested key, and builds the node's icon for Image requests. toString gives the
 * node's text from the wrapped object's name. TreeParent sets the parent link in addChild and
 * removeChild.
 */
package jp.quadevex.eelist.editorlistview.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.FileEditorInput;

public class TreeObject implements IAdaptable {

	/**
	 * Any type, including null, is accepted here; each query below branches on its runtime type.
	 */
	private Object object;
	private TreeParent parent;

	/**
	 * Text for a node whose object is neither an input nor a project, such as the null-wrapped
	 * root.
	 */
	private static final String NONAME= "No Name";

	/**
	 * コンストラクター
	 * @param object アダプタ(IEditorInput型、もしくはIProject型)
	 */
	public TreeObject(Object object) {
		super();
		this.object = object;
	}

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class key) {
		Object ret = null;
		ISharedImages mgr = null;

		//IEditorInputの場合
		if (IEditorInput.class == key) {
			if (object instanceof IEditorInput) {
				ret = object;
			}
		}
		//FileEditorInputの場合(IEditorInputのインプリメントクラス)
		else if (FileEditorInput.class == key) {
			// The check is against the interface, so any wrapped IEditorInput answers a
			// FileEditorInput request.
			if (object instanceof IEditorInput) {
				ret = object;
			}
		}
		//IProjectの場合
		else if (IProject.class == key) {
			if (object instanceof IProject) {
				ret = object;
			}
		}
		//イメージの場合
		else if (Image.class == key) {
			//IEditorInputの場合
			if (object instanceof IEditorInput) {
				// A new Image is created from the input's descriptor on every call.
				ret =
					((IEditorInput) object).getImageDescriptor().createImage();
			}
			//IProjectの場合
			else if (object instanceof IProject) {
				// Project icons come from the workbench's shared image registry instead.
				mgr = PlatformUI.getWorkbench().getSharedImages();
				ret = mgr.getImage(ISharedImages.IMG_OBJ_PROJECT);
			}
		}
		return ret;
	}

	/**
	 * この要素の親をセットする。
	 * @param parent ：親要素。
	 */
	public void setParent(TreeParent parent) {
		this.parent = parent;
	}

	/**
	 * この要素の親を取得する。
	 * @return 親要素
	 */
	public TreeParent getParent() {
		return parent;
	}

	/**
	 * アダプタに保持されるオブジェクトによって、
	 * 「IEditorInputの名前」、もしくは、
	 * 「IProjectの名前」を返す。
	 * @see java.lang.Object#toString()
	 * @return アダプタに保持されるオブジェクトによって、
	 * 「IEditorInputの名前」、もしくは、
	 * 「IProjectの名前」
	 */
	public String toString() {
		String name = null;

		//IEditorInputの場合
		if (object instanceof IEditorInput) {
			name = ((IEditorInput) object).getName();
		}
		//IProjectの場合
		else if (object instanceof IProject) {
			name = ((IProject) object).getName();
		}
		else {
			//IEditorInput、IProjectのどれでもない
			name = NONAME;
		}

		return name;
	}

}
