/*
 * Supplies a JFace tree viewer with a two-level model: a hidden root whose children are one node
 * per workspace project, each holding one leaf per open editor whose input adapts to a resource in
 * that project. When the viewer's input becomes a view site, inputChanged builds the model by
 * adding every project first and then placing each open editor under its project;
 * createRootforProject must run before createData, since searchParent needs the project nodes. The
 * add, remove, isContain and search methods let other code keep the same model in step as projects
 * and editors come and go. All of them work through the shared invisibleRoot.
 */
package jp.quadevex.eelist.editorlistview.provider;

import jp.quadevex.eelist.editorlistview.error.ErrorConst;
import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.model.TreeObject;
import jp.quadevex.eelist.editorlistview.model.TreeParent;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class EditorListContentProvider implements ITreeContentProvider, IEditorList {

	/**
	 * Root node wrapping null; it is never shown, and getElements exposes its children as the top
	 * level.
	 */
	private TreeParent invisibleRoot = new TreeParent(null);

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
	 */
	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		try {
			//Initialize
			if ((newInput != null)&&(newInput instanceof IViewSite)) {
				// First input, so the root is still empty.
				if (oldInput == null) {
					createRootforProject();
					createData();
				}
				else {
					if (oldInput instanceof IViewSite) {
						invisibleRoot.removeChild(null);
						createRootforProject();
						createData();
					}
				}
			}
		}
		catch (CoreException ex) {
			// A failure in createData is shown in a dialog instead of reaching the viewer, and the
			// nodes added before the failure stay in place.
			ErrorUtil.showErrorDlg(ex);
		}
	}

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#dispose()
	 */	
	public void dispose() {

		if (invisibleRoot != null) {
			invisibleRoot = null;
		}
	}

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(java.lang.Object)
	 */
	public Object[] getElements(Object parent) {
		// The view site stands for the whole tree, so the top level is the project nodes under the
		// hidden root.
		if (parent instanceof IViewSite) {
			return getChildren(invisibleRoot);
		}
		return getChildren(parent);
	}

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
	 */
	public Object[] getChildren(Object parentElement) {

		if (parentElement instanceof TreeParent) {
			return ((TreeParent) parentElement).getChildren();
		}
		// Leaves and unknown elements report no children.
		return new Object[0];
	}

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
	 */
	public Object getParent(Object child) {

		if (child instanceof TreeObject) {
			return ((TreeObject) child).getParent();
		}
		return null;
	}

	/*
	 *(非 Javadoc)
	 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
	 */
	public boolean hasChildren(Object element) {

		if (element instanceof TreeParent) {
			return ((TreeParent) element).hasChildren();
		}
		return false;
	}

	/*
	 *(非 Javadoc)
	 * @see jp.quadevex.eelist.editorlistview.provider.IEditorList#add(java.lang.Object)
	 */
	public void add(Object object) throws CoreException {
		IResource resource = null;

		//IProjectの場合
		if (object instanceof IProject) {
			// No check is made for an existing node of the same project, so adding a project twice
			// gives two nodes.
			invisibleRoot.addChild(new TreeParent(object));
		}
		//IEditorInputの場合
		else if (object instanceof IEditorInput) {
			IEditorInput input = (IEditorInput) object;
			// Inputs that adapt to no resource are ignored without error.
			resource = input.getAdapter(IResource.class);

			if (resource != null) {
				// The leaf goes under the project that owns the input's resource.
				add(resource.getProject(), input);
			}
		}
		else {
			throw ErrorUtil.createCoreException(ErrorConst.CODE_ERROR,
					"\u5185\u90e8\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002");
		}
	}

	/*
	 *(非 Javadoc)
	 * @see jp.quadevex.eelist.editorlistview.provider.IEditorList#add(org.eclipse.core.resources.IProject, org.eclipse.ui.IEditorInput)
	 */
	public void add(IProject project, IEditorInput input)
		throws CoreException {

		TreeObject obj = null;
		TreeParent projectObj = null;

		// If no node exists for the project, the input is dropped without error.
		projectObj = (TreeParent) search(project);

		if (projectObj != null) {
			obj = new TreeObject(input);
			projectObj.addChild(obj);
		}
	}

	/*
	 *(非 Javadoc)
	 * @see jp.quadevex.eelist.editorlistview.provider.IEditorList#remove(java.lang.Object)
	 */
	public void remove(Object object) throws CoreException {

		IEditorInput input = null;
		TreeParent projectObj = null;
		IResource resource = null;

		//IProjectの場合
		if (object instanceof IProject) {
			projectObj = (TreeParent) search(object);
			//ノードのないプロジェクトでは何もしない（removeChild(null) は全要素を削除する）
			if (projectObj != null) {
				invisibleRoot.removeChild(projectObj);
			}
		}
		//IEditorInputの場合
		else if (object instanceof IEditorInput) {
			input = (IEditorInput) object;
			resource = input.getAdapter(IResource.class);

			if (resource != null) {
				remove(resource.getProject(), input);
			}
		}
		else {
			//IProject、IEditorInputのどれでもない場合
			throw ErrorUtil.createCoreException(ErrorConst.CODE_ERROR,
					"\u5185\u90e8\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002");
		}
	}

	/*
	 *(非 Javadoc)
	 * @see jp.quadevex.eelist.editorlistview.provider.IEditorList#remove(org.eclipse.core.resources.IProject, org.eclipse.ui.IEditorInput)
	 */
	public void remove(IProject project, IEditorInput input)
		throws CoreException {

		TreeParent projectObj = null;
		TreeObject obj = null;

		projectObj = (TreeParent) search(project);
		// The input node is looked up across all projects, not only the given one; the first equal
		// input found is used.
		obj = (TreeObject) search(input);

		if ((projectObj != null)&&(obj != null)) {

			projectObj.removeChild(obj);
		}
	}

	/*
	 *(非 Javadoc)
	 * @see jp.quadevex.eelist.editorlistview.provider.IEditorList#isContain(java.lang.Object)
	 */
	public boolean isContain(Object object) {
		TreeObject obj = null;

		// True when search finds either a project node or an editor node; any other argument type
		// gives false, because search returns null for it.
		obj = (TreeObject) search(object);
		//オブジェクトが見つかった場合
		if (obj != null) {
			return true;
		}
		else {
			return false;
		}
	}

	/*
	 *(非 Javadoc)
	 * @see jp.quadevex.eelist.editorlistview.provider.IEditorList#isContain(org.eclipse.core.resources.IProject, org.eclipse.ui.IEditorInput)
	 */
	public boolean isContain(IProject project, IEditorInput input) {
		TreeParent projectObj = null;

		projectObj = (TreeParent) search(project);

		if (projectObj == null) {
			return false;
		}
		return projectObj.isContain(input);
	}

	/*
	 *(非 Javadoc)
	 * @see jp.quadevex.eelist.editorlistview.provider.IEditorList#search(java.lang.Object)
	 */
	public Object search(Object object) {
		TreeObject ret = null;
		TreeObject[] parents = null;
		IProject projectadapter = null;

		// Only the root's direct children are scanned; the provider only builds project nodes with
		// leaf children, so editor nodes sit one level down.
		parents = invisibleRoot.getChildren();

		//IEditorInputの場合
		if (object instanceof IEditorInput) {
			//全ての親要素に問い合わせを行う
			for (int i = 0; i < parents.length; i++) {
				// Every node the provider puts under the root is a TreeParent, so this cast holds.
				TreeParent parent = (TreeParent)parents[i];
				ret = parent.getChild(object);
				if (ret != null) {
					return ret;
				}
			}
		}
		//IProjectの場合
		else if (object instanceof IProject) {
			for (int i = 0; i < parents.length; i++) {
				// equals is called on the argument, not on the adapter.
				projectadapter = (IProject) parents[i].getAdapter(IProject.class);

				//一致するプロジェクトの要素を返す
				if (object.equals(projectadapter)) {
					ret = parents[i];
					return ret;
				}
			}
		}

		// Null when the argument is neither an input nor a project, or when nothing matches.
		return ret;
	}

	/**	
	 * ワークスペースのすべてのプロジェクトをルートのアダプタとしてセットするメソッド
	 */
	private void createRootforProject() {
		IWorkspaceRoot wsr = null;
		IProject[] projects = null;
		TreeObject projectObj = null;

		//ワークスペースのすべてのプロジェクトを取得
		wsr = ResourcesPlugin.getWorkspace().getRoot();
		// Every project gets a node, so a project with no open editors still shows up, just
		// without leaves.
		projects = wsr.getProjects();

		//すべてのプロジェクトを子要素としてセットする。
		//子要素をただの子要素ではなく親要素として利用する。
		for (int i = 0; i < projects.length; i++) {
			projectObj = new TreeParent(projects[i]);
			invisibleRoot.addChild(projectObj);
		}
	}

	/**
	 * 現在開かれているすべての IEditorInput を取得するメソッド。
	 * 見つけた順番に子要素に代入していく。
	 */
	private void createData() throws CoreException {
		IWorkbench wb = null;
		IWorkbenchWindow workWinArry[] = null;
		IWorkbenchPage pageArry[] = null;
		IEditorReference referenceArry[] = null;
		IEditorInput input = null;
		TreeObject obj = null;
		TreeParent parentObj = null;

		//Editor情報を取得する
		wb = PlatformUI.getWorkbench();
		// Walks every window, every page and every editor reference, so an input open in two
		// windows yields two leaves, in the order they are found.
		workWinArry = wb.getWorkbenchWindows();

		for (int i = 0; i < workWinArry.length; i++) {
			pageArry = workWinArry[i].getPages();

			for (int j = 0; j < pageArry.length; j++) {
				referenceArry = pageArry[j].getEditorReferences();

				for (int k = 0; k < referenceArry.length; k++) {
					//IEditorInputを取り出す。
					input =	referenceArry[k].getEditorInput();
					//IResourceにアダプトしないIEditorInputは、add(Object)と同じくスキップする。
					if (input.getAdapter(IResource.class) == null) {
						continue;
					}
					//IEditorInputをオブジェクトにセットする。
					parentObj = searchParent(input);					
					obj = new TreeObject(input);
					// searchParent throws instead of returning null, so one editor without a
					// matching project node ends the whole walk and the remaining editors are not
					// added.
					parentObj.addChild(obj);
				}
			}
		}
	}

	/** 
	 * IEditorInputから親要素を取得する。
	 */
	private TreeParent searchParent(IEditorInput input)
		throws CoreException {

		TreeParent parent = null;
		TreeObject[] parents = null;
		IProject proj = null;
		IResource iresource = null;

		parents = invisibleRoot.getChildren();

		iresource = input.getAdapter(IResource.class);

		//親要素をサーチする
		for (int i = 0; i < parents.length; i++) {
			// Matches each node's project against the project that owns the input's resource;
			// createData has already skipped inputs without a resource.
			proj = (IProject) parents[i].getAdapter(IProject.class);
			//親要素をサーチ
			if (proj.equals(iresource.getProject())) {
				parent = (TreeParent) parents[i];
				break;
			}
		}

		//親要素が見つからなかったら例外を返す。
		if (parent == null) {
			// No project node matched; inputChanged catches this and shows it in an error dialog.
			throw ErrorUtil.createCoreException(ErrorConst.CODE_ERROR,
					"\u5185\u90e8\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002");
		}

		return parent;
	}
}
