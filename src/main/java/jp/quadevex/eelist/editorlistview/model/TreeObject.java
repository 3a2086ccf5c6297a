package jp.quadevex.eelist.editorlistview.model;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Tree node wrapping an IEditorInput or an IProject. getAdapter returns the wrapped object only
 * when it matches the requested key, and null for any other key or mismatch.
 */
public class TreeObject implements IAdaptable {

	private Object object;
	private TreeParent parent;

	private static final String NONAME= "No Name";

	/**
	 * Class objects are looked up by name once and cached in these statics. A class that cannot be
	 * found becomes a NoClassDefFoundError.
	 */
	static private Class editorInputClass;
	static private Class fileEditorInputClass;
	static private Class projectClass;
	static private Class imageClass;

	/**
	 * コンストラクター
	 * @param object アダプタ(IEditorInput型、もしくはIProject型)
	 */
	public TreeObject(Object object) {
		super();
		this.object = null;
		parent = null;

		this.object = object;
	}

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class key) {
		Object ret = null;
		ISharedImages mgr = null;

		if (editorInputClass == null) {
			try {
				editorInputClass = Class.forName("org.eclipse.ui.IEditorInput");
			} catch (ClassNotFoundException ex) {
				throw new java.lang.NoClassDefFoundError(ex.getMessage());
			}
		} 

		//IEditorInputの場合
		if (editorInputClass == key) {
			if (object instanceof IEditorInput) {
				ret = (IEditorInput) object;
			}
		}
		else {
			if (fileEditorInputClass == null) {
				try {
					fileEditorInputClass = Class.forName("org.eclipse.ui.part.FileEditorInput");
				} catch (ClassNotFoundException ex) {
					throw new java.lang.NoClassDefFoundError(ex.getMessage());
				}
			} 

			//FileEditorInputの場合(IEditorInputのインプリメントクラス)
			if (fileEditorInputClass == key) {
				if (object instanceof IEditorInput) {
					ret = (IEditorInput) object;
				}
			}
			else {
				if (projectClass == null) {
					try {
						projectClass = Class.forName("org.eclipse.core.resources.IProject");
					} catch (ClassNotFoundException ex) {
						throw new java.lang.NoClassDefFoundError(ex.getMessage());
					}
				} 

				//IProjectの場合
				if (projectClass == key) {
					if (object instanceof IProject) {
						ret = (IProject) object;
					}
				}
				else {
					if (imageClass == null) {
						try {
							imageClass = Class.forName("org.eclipse.swt.graphics.Image");
						} catch (ClassNotFoundException ex) {
							throw new java.lang.NoClassDefFoundError(ex.getMessage());
						}
					} 

					//イメージの場合
					if (imageClass == key) {
						//IEditorInputの場合
						if (object instanceof IEditorInput) {
							// Editor inputs get a newly created Image on every call, while project
							// icons come from the shared workbench images.
							ret =
								((IEditorInput) object).getImageDescriptor().createImage();
						}
						//IProjectの場合
						else if (object instanceof IProject) {
							mgr = PlatformUI.getWorkbench().getSharedImages();
							ret = mgr.getImage(ISharedImages.IMG_OBJ_PROJECT);
						}
					}
				}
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
		// A node wrapping null or any other type, such as the hidden root, shows the fixed
		// placeholder name.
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
