/*
 * Background workspace job that finds the editor list view and hands a ViewRefresh carrying its
 * flags to that view's display thread, because the tree widget may only be touched there. It
 * returns OK in every path, including when no view is open or its control is already disposed.
 */
package jp.quadevex.eelist.editorlistview.thread;

import jp.quadevex.eelist.editorlistview.util.EditorListUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.resources.WorkspaceJob;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Control;

public class ViewRefreshJob extends WorkspaceJob {

    private final  static String   jobName = "エディタ・リストの更新";

    //更新無し
    public final static int VJOBNONE      = 0x00;
    //更新
    public final static int VJOBUPDATE    = 0x01;
    //リビルド
    public final static int VJOBREBUILD   = 0x02;

	/**
	 * Bit set made from the VJOB constants; it is passed on unchanged to ViewRefresh.
	 */
	private int flags = 0;

    public ViewRefreshJob( int flags ) {
        super(jobName);
        this.flags = flags;
    }

    public IStatus runInWorkspace(IProgressMonitor monitor) throws CoreException  {

        EditorListView view = null;
        Control        control = null;

        //エディタ・リスト・ビュー取得
        view = EditorListUtil.searchEditListView();
        if( view == null ){
            return Status.OK_STATUS;
        }

        control = (Control)view.getAdapter(Control.class);

        //表示更新
        if( control != null && !control.isDisposed() ){
            // syncExec blocks this job until the refresh has run on the UI thread.
            control.getDisplay().syncExec(new ViewRefresh(flags));
        }
        return Status.OK_STATUS;

    }

}
