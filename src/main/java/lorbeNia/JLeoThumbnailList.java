/*
 * Shows one JLeoThumbnail per frame of the LeoState in a single row, and acts as its own cell
 * renderer and selection listener. As an observer of the state, it adds or removes the last
 * thumbnail when the frame count changes by one. It rebuilds the list when the count falls to one,
 * and moves the selection to the state's current frame. Selecting a thumbnail calls gotoFrame on
 * the state. nFrames and currentFrame mirror the state's frame count and current frame between
 * updates.
 */
package lorbeNia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JLeoThumbnailList extends JList implements Observer, ListCellRenderer, ListSelectionListener
{
  private LeoState state;
  private DefaultListModel listModel;

  private int nFrames;
  /**
   * Holds a 1-based frame number, while list indices are 0-based, so each conversion adds or
   * subtracts one.
   */
  private int currentFrame;

  JLeoThumbnailList(LeoState st)
  {
    super();

    state = st;

    // リスト構造を作る
    listModel = new DefaultListModel();

    // まず、フレーム1のサムネイルを表示する
    nFrames = 1;

    // この時、フレーム1を選択している。
    currentFrame = 1;

    // まず、サムネイルを1つ追加する
    listModel.addElement(new JLeoThumbnail(st, 0));

    // JList の各種設定
    this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.setBackground(Color.LIGHT_GRAY);
    // VERTICAL_WRAP with one visible row places the cells left to right in a single row.
    this.setLayoutOrientation(JList.VERTICAL_WRAP);
    this.setVisibleRowCount(1);
    this.setOpaque(true);
    this.setFixedCellWidth(-1);
    this.setFixedCellHeight(-1);

    this.setModel(listModel);

    this.setCellRenderer(this);

    // 初期状態として、最初のサムネイルを選んでおく
    this.setSelectedIndex(0);

    // 選択されたアイテムを取得するため、リスナーを登録する
    this.getSelectionModel().addListSelectionListener(this);

    // 更新を受けられるように状態にObserverとして登録しておく
    st.addObserver(this);
  }

  public Dimension getPreferredSize() {
    // Width grows by 80 pixels per thumbnail, so 5 frames give 400x110.
    return new Dimension(80*nFrames, 110);
  }


  // 状態が変化したときの更新処理
  public void update(Observable o, Object arg) {
    // フレームの枚数に変更がなければ、ここでは何もしない
    if(nFrames==state.maxFrameN()) {
    }

    // もしフレームの枚数が1つ増えているとき、サムネイルを1枚追加する
    else if( nFrames==state.maxFrameN()-1 ) {
      listModel.addElement(new JLeoThumbnail(state, nFrames));
      nFrames++;

      // レイアウトを更新する
      this.revalidate();

      // 現在のフレームのサムネイルが見えるようにスクロールする
      this.ensureIndexIsVisible(state.currentFrameN()-1);
    }

    // もし、フレームの枚数が1つ減っているとき、サムネイルを1枚削除する
    else if( nFrames==state.maxFrameN()+1 ) {
      listModel.removeElementAt(nFrames-1);
      nFrames--;

      // 一番後ろのフレームを選択している場合に、フレームが1つ減ると
      // 選択の状態が取れなくなるので、currentFrameを再設定しなおす。
      if( currentFrame==state.maxFrameN()+1 ) {
        currentFrame--;
        this.setSelectedIndex(currentFrame-1);
      }

      // レイアウトを更新する
      this.revalidate();

      // 現在のフレームのサムネイルが見えるようにスクロールする
      this.ensureIndexIsVisible(state.currentFrameN()-1);
    }

    // フレームがリセットされて1枚になったときの処理
    else if( state.maxFrameN()==1 ) {
      listModel.clear();
      listModel.addElement(new JLeoThumbnail(state, 0));
      nFrames = 1;
      currentFrame = 1;

      // レイアウトを更新する
      this.revalidate();
    }

    // このObserverの保持する現在のフレーム位置と、
    // 監視対象のLeoStateの保持する現在フレーム位置を比較する。
    // 違う場合、それまでのフレームのサムネイルを再描画し、選択を移す
    if (currentFrame!=state.currentFrameN()) {
      // 変更されたサムネイルを書きかえる
      JLeoThumbnail obj = (JLeoThumbnail)
                          listModel.getElementAt(currentFrame-1);
      // Repaints the previously selected thumbnail so its edits show. The removal branch above
      // keeps currentFrame inside the list, so this index stays valid.
      obj.repaint();

      // 最新のフレーム位置を取得しなおす
      currentFrame = state.currentFrameN();

      // 選択状態を更新する
      this.setSelectedIndex(currentFrame-1);
    }

    // 自身の表示を更新
    this.repaint();
  }


  // Listが、listModelにあるデータを描画するために取得してくるGet関数
  public Component getListCellRendererComponent
  (
    JList list,
    Object value,
    int index,
    boolean isSelected,
    boolean cellHasFocus
  )
  {
    // The list items are the thumbnail buttons themselves, so each one is recolored for its
    // selection state and returned as its own cell.
    Component comp = (Component) value;

    // 選択されているかどうかで描画を変える
    if (isSelected) {
      comp.setBackground(list.getSelectionBackground());
      comp.setForeground(list.getSelectionForeground());
    } else {
      comp.setBackground(list.getBackground());
      comp.setForeground(list.getForeground());
    }

    return comp;
  }


  // 自分(JList)のアイテムが選択された際に呼ばれる
  public void valueChanged(ListSelectionEvent e) {
    // Skips intermediate events so gotoFrame runs once per settled selection.
    if (!e.getValueIsAdjusting()) {
      // 0から始まる選択番号を、1から始まるフレームNo.に変換する
      int temp = this.getSelectedIndex()+1;

      // 何も選択されていない場合は、現在のフレームNo.を保持する
      if (temp!=0) {
        currentFrame = temp;
      }

      // 選択されたフレームへ移動する
      state.gotoFrame(currentFrame);
    }
  }
}
