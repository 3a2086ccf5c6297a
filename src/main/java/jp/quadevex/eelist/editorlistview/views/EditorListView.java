/*
 * Eclipse view that shows editor entries in a tree, wiring a content provider, a label provider,
 * drill-down navigation, a reset toolbar action and a context menu. Providers, actions and
 * listeners are built in the constructor, while the tree viewer and drill-down adapter only exist
 * after createPartControl. getAdapter exposes these pieces so ViewRefresh and other callers can
 * reach them through the view. When no workbench page is active at creation, the initial input is
 * deferred to a ViewRefreshJob and a page listener is registered instead of a part listener;
 * dispose removes whichever listeners were added.
 */
package jp.quadevex.eelist.editorlistview.views;

import jp.quadevex.eelist.editorlistview.actions.CloseProjectAction;
import jp.quadevex.eelist.editorlistview.actions.ResetAction;
import jp.quadevex.eelist.editorlistview.error.ErrorUtil;
import jp.quadevex.eelist.editorlistview.listener.ContextMenuListener;
import jp.quadevex.eelist.editorlistview.listener.PageChangeListener;
import jp.quadevex.eelist.editorlistview.listener.PartChangeListener;
import jp.quadevex.eelist.editorlistview.listener.ResChangeListener;
import jp.quadevex.eelist.editorlistview.listener.TreeSelectionListener;
import jp.quadevex.eelist.editorlistview.provider.EditorListContentProvider;
import jp.quadevex.eelist.editorlistview.provider.EditorListLabeProvider;
import jp.quadevex.eelist.editorlistview.provider.IEditorList;
import jp.quadevex.eelist.editorlistview.thread.ViewRefreshJob;
import jp.quadevex.eelist.editorlistview.util.EditorListUtil;

import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.part.DrillDownAdapter;
import org.eclipse.ui.part.ViewPart;

public class EditorListView extends ViewPart {

    private TreeViewer              viewer         = null;    // ツリー
    private EditorListContentProvider       contentsprovider = null;    // ツリー要素プロバイダ
    private EditorListLabeProvider          labelprovider  = null;   // ラベル・プロバイダ
    private CloseProjectAction      closeProject   = null;    // プロジェクト・クローズ
    private ResetAction             resetAction    = null;    // リセット
    private DrillDownAdapter        drillDownAdapter = null;
    private PartChangeListener      partlistener   = null;    // パート・リスナ
    private PageChangeListener      pagelistener   = null;    // ページ・リスナ
    private TreeSelectionListener   treelistener   = null;    // ツリー選択リスナ
    private ResChangeListener       reslistener    = null;    // リソース・リスナ

    /**
     * Only objects that need no widget are made here; viewer and drillDownAdapter stay null until
     * createPartControl.
     */
    public EditorListView() {

        //リスナ生成
        treelistener = new TreeSelectionListener();
        reslistener = new ResChangeListener();

        //ツリー要素プロバイダ生成
        contentsprovider = new EditorListContentProvider();

        //ラベル・プロバイダ生成
        labelprovider = new EditorListLabeProvider();

        //プロジェクト・クローズ
        closeProject = new CloseProjectAction();

        //リセット
        resetAction = new ResetAction();
    }

    //アドプタ
    public Object getAdapter(Class key) {

        if( key == TreeViewer.class ){
            return viewer;
        }
        else if( key == EditorListContentProvider.class ){
            return contentsprovider;
        }
        else if( key == EditorListLabeProvider.class ){
            return labelprovider;
        }
        else if( key == IEditorList.class ){
            return contentsprovider;
        }
        else if( key == Control.class ){
            return viewer.getControl();
        }
        else if( key == CloseProjectAction.class ){
            return closeProject;
        }
        else if( key == ResetAction.class ){
            return resetAction;
        }
        else if( key == DrillDownAdapter.class ){
            return drillDownAdapter;
        }

        return super.getAdapter(key);
    }

    //エディタ・リスト・ビュー作成
    public void createPartControl(Composite parent) {
        IActionBars        bars = null;

        //ツリー
        viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);

        //プロバイダ・セット
        viewer.setContentProvider(contentsprovider);
        // Providers must be set before initializeData, because setInput there feeds the input
        // straight to them.
        viewer.setLabelProvider(labelprovider);

        //初期データセット
        initializeData();

        // Created before fillLocalToolBar, which adds this adapter's navigation actions.
        drillDownAdapter = new DrillDownAdapter(viewer);

        bars = getViewSite().getActionBars();
        fillLocalToolBar(bars.getToolBarManager());

        //ポップアップメニュー生成
        hookContextMenu();

        //イベント設定
        addListener();

        //ツリーを展開
        viewer.expandAll();
    }

    //破棄
    public void dispose() {

        //イベント削除
        removeListener();

        super.dispose();
    }

    //フォーカス
    public void setFocus() {
        viewer.getControl().setFocus();
    }

    //初期データセット
    private void initializeData(){
        IWorkbenchPage      page = null;
        ViewRefreshJob  refreshjob = null;
        int                 flags = 0;

        try {
            page = EditorListUtil.getActivePage();
            if( page == null ){
                //アクティブ・ページが存在しない
                //ビュー再構築・要求を発行
                flags = ViewRefreshJob.VJOBUPDATE | ViewRefreshJob.VJOBREBUILD ;
                refreshjob = new ViewRefreshJob( flags );
                refreshjob.schedule();
            }
            else {
                viewer.setInput(getViewSite());
            }
        }
        catch( CoreException e ){
            // Reached when getActivePage finds no active window; the input stays unset and no job
            // is scheduled.
            ErrorUtil.showErrorDlg(e);
       }

    }

    //イベント設定
    private void addListener(){

        IWorkbenchWindow    wind = null;
        IWorkbenchPage      page = null;
        IWorkspace          ws   = null;

        //ワークスペース取得
        ws = ResourcesPlugin.getWorkspace();

        //ページ・リスナ設定
        wind = getSite().getWorkbenchWindow();
        page = wind.getActivePage();

        // Exactly one of pagelistener and partlistener is created, and removeListener relies on
        // this by checking each for null.
        if( page == null ){
            pagelistener = new PageChangeListener();
            wind.addPageListener( pagelistener );
        }
        else {
            partlistener = new PartChangeListener();
            page.addPartListener( partlistener );
        }

        //ツリーリスナ
        viewer.addSelectionChangedListener( treelistener );

        //リソース・リスナ
        ws.addResourceChangeListener( reslistener, IResourceChangeEvent.POST_CHANGE );

    }

    //イベント削除
    private void removeListener(){

        IWorkbenchWindow    wind = null;
        IWorkbenchPage      page = null;
        IWorkspace          ws   = null;

        //ワークスペース取得
        ws = ResourcesPlugin.getWorkspace();

        //ページ・リスナ削除
        wind = getSite().getWorkbenchWindow();
        page = getSite().getPage();

        //リソース・リスナ削除
        ws.removeResourceChangeListener( reslistener );

        //ツリーリスナ削除
        viewer.removeSelectionChangedListener( treelistener );

        // Non-null only when addListener found no active page.
        if( pagelistener != null ){
            wind.removePageListener( pagelistener );
        }

        // The part listener is removed from the view's own page, where addListener registered it.
        if( partlistener != null ){
            if( page != null ) {
                page.removePartListener( partlistener );
            }
        }

    }

    // ツールバー
    private void fillLocalToolBar(IToolBarManager manager) {
        // Reset comes first on the toolbar, then a separator, then the drill-down navigation
        // buttons.
        manager.add(resetAction);
        manager.add(new Separator());
        drillDownAdapter.addNavigationActions(manager);
    }

    // ビューのポップアップを実装
    private void hookContextMenu() {

        MenuManager menuMgr = null;
        Menu        menu = null;

        menuMgr = new MenuManager("#PopupMenu"); //$NON-NLS-1$
        // The menu is emptied before each showing, so ContextMenuListener must repopulate it every
        // time.
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(new ContextMenuListener());

        menu = menuMgr.createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);
        // Registering with the site lets other plug-ins contribute items to this menu for the
        // viewer's selection.
        getSite().registerContextMenu(menuMgr, viewer);
    }

}
