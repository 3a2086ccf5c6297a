/*
 * Reacts to workspace resource changes by updating the editor list's provider and scheduling a
 * ViewRefreshJob when something relevant changed. Only the top-level children of the event delta
 * are checked for added or removed projects; a changed child makes the listener walk the delta
 * with itself as visitor, where an added, removed or changed file sets the flag. The flag field is
 * shared by resourceChanged and visit and is reset at the start of each event.
 */
package jp.quadevex.eelist.editorlistview.listener;

import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.provider.IEditorList;
import jp.quadevex.eelist.editorlistview.thread.ViewRefreshJob;
import jp.quadevex.eelist.editorlistview.util.EditorListUtil;
import jp.quadevex.eelist.editorlistview.views.EditorListView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IResourceDeltaVisitor;
import org.eclipse.core.runtime.CoreException;

/**
 * リソースが変化した場合のリスナ処理です。
 * プロジェクトを追加・削除した場合やファイルが変化した場合に処理を行う。
 */
public class ResChangeListener implements IResourceChangeListener, IResourceDeltaVisitor {

	//フラグ　0=変化なし、1=プロジェクトの追加・削除、3=ファイルの変化
	private int flag	= 0;

	/**
	 * リソースが変化した時に処理を行うためのリスナです。
	 */
	public ResChangeListener() {
		super();
	}
	/**
	 * リソース変化イベント
	 */
	public void resourceChanged(IResourceChangeEvent event) {
		//エディタリスト
		EditorListView editlist = null;	 
		//エディタリストプロバイダ
		IEditorList provider = null;
		//リソースデルタ
		IResourceDelta delta = null;
		//リソースデルタ配列
		IResourceDelta[] children = null;
		//リソース
		IResource resource = null;
		//リフレッシュジョブ
		ViewRefreshJob job = null;
		//種別
		int type = 0;

		//エディタリストを取得する。
		editlist = EditorListUtil.searchEditListView();
		// When the list view cannot be found, the event is ignored and nothing is recorded.
		if(editlist == null) {
			return;
		}

		//エディタリストのアダプタからエディタリストプロバイダの取得
		provider = (IEditorList)editlist.getAdapter(IEditorList.class);
		//リソース変更イベントから変更されたDeltaを取得
		delta= event.getDelta();
		//変更内容の配下のデルタ配列を取得
		children = delta.getAffectedChildren();
		//今回のイベント分のフラグを初期化
		flag = ViewRefreshJob.VJOBNONE;

		try {
			//ループ処理
			for(int i=0; i<children.length; i++) {
				//種別（追加・変更・削除）の取得
				type = children[i].getKind();
				//変化のあったリソースを取得
				resource = children[i].getResource();

				// The flag is assigned, not combined, so the last matching child decides it: a
				// project added after a changed file leaves VJOBUPDATE in place of the file's
				// VJOBUPDATE | VJOBREBUILD.
				switch(type) {
					case IResourceDelta.ADDED: //追加
						if(resource instanceof IProject) {
							provider.add(resource);
							flag = ViewRefreshJob.VJOBUPDATE;
						}
						break;

					case IResourceDelta.REMOVED: //削除
						if(resource instanceof IProject) {
							provider.remove(resource);
							flag = ViewRefreshJob.VJOBUPDATE;
						}
						break;

					case IResourceDelta.CHANGED: //変更
						// The walk starts from the event's root delta, and visit stops descending
						// as soon as the flag is set.
						delta.accept(this);
						break;
						default:
						break;
				}
			}

			//リフレッシュ
			if(flag!=ViewRefreshJob.VJOBNONE) {
				//リフレッシュジョブの生成
				job = new ViewRefreshJob(flag);
				//リフレッシュジョブのスケジュール
				job.schedule();
			}

		}catch(CoreException ce) {
			ErrorUtil.showErrorDlg(ce);
		}
	}

	/**
	 * IResourceDeltaVisitorインターフェースの実装メソッドです。
	 */
	public boolean visit(IResourceDelta delta) throws CoreException {

		//リソース
		IResource res = null;

		//リソースを取得
		res = delta.getResource();
		if(res instanceof IFile) {
			//変化種別の取得
			switch(delta.getKind()) {

				case IResourceDelta.ADDED: //追加
				case IResourceDelta.REMOVED: //削除
				case IResourceDelta.CHANGED: //変更
					flag = ViewRefreshJob.VJOBUPDATE | ViewRefreshJob.VJOBREBUILD;
					break;
				default:
					break;
			}
		}

		// Returning false once the flag is set keeps accept from visiting further children, so a
		// walk that starts after an earlier project change visits only the root.
		return flag==ViewRefreshJob.VJOBNONE ? true : false;
	}

}
