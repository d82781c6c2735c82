/*
 * Draws a small preview of one frame from the shared LeoState as an 80-pixel square button. On
 * each paint it scales a copy of the Graphics by the ratio of the thumbnail size to the state's
 * display size. It then draws every graphic object of the frame and marks the inactive ones.
 * Finally it undoes the scale and prints the 1-based frame number at normal size.
 */
package lorbeNia;

import lorbeNia.set.GOVector;
import lorbeNia.set.objects.GraphicObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JButton;

public class JLeoThumbnail extends JButton
{
  private LeoState state;
  /**
   * Zero-based index into the state's frames; the number printed on the thumbnail adds one to it.
   */
  private int frameIndex;
  private Dimension fixedSize;

  JLeoThumbnail(LeoState st, int fNum) {
    super();
    state = st;
    frameIndex = fNum;

    // サムネイル枠のサイズは80[px]四方で固定
    int size = 320/4;
    fixedSize = new Dimension(size, size);
    this.setSize(fixedSize);
    this.setPreferredSize(fixedSize);
  }

  public void paintComponent(Graphics g_org) {
    // 元のGraphicsの変形されてしまわないようにコピーする
    Graphics2D g = (Graphics2D) g_org.create();

    // ボタンとしての標準の描画
    super.paintComponent(g);

    // 表示エリアのサイズに対する、サムネイル枠の拡大率を計算する。
    Dimension size = state.getSize();
    // For a 320x240 state the factors are 0.25 and about 0.333, so the whole frame fills the 80x80
    // square, stretched if the aspect ratios differ.
    double magXf = fixedSize.getWidth()/size.getWidth();
    double magYf = fixedSize.getHeight()/size.getHeight();
    g.scale(magXf, magYf);

    // 背景色は、状態と同じようにする
    Color back = state.getBackgroundColor();
    this.setBackground(back);

    // 指定されたフレームNo.のフレームをもってくる
    GOVector frame = state.getFrame(frameIndex);
    // フレームが存在しない場合、何も描かない
    if (frame == null) {
      g.dispose();
      return;
    }

    // グラフィックオプジェクトでフレームを描画
    for(int i=0; i<frame.size(); i++) {
      GraphicObject obj = (GraphicObject) frame.get(i);
      obj.draw(this, g);

      // 非アクティブなオブジェクトに「(HIDDEN)」とマークする
      if(obj.getActive()==false) {
        Rectangle r = obj.getBoundingBox();
        g.setColor(Color.BLACK);
        // XOR mode keeps the label readable over any drawn color; setPaintMode below restores
        // normal drawing before the next object is drawn.
        g.setXORMode(Color.RED);
        g.drawString("(HIDDEN)",
                     (int) r.getX() + (int) r.getWidth()/2,
                     (int) r.getY() + (int) r.getHeight()/2
                    );
        g.setPaintMode();
      }

    }

    // フレーム番号を描画する色を設定する
    g.setColor(Color.BLACK);

    // 上で拡大してあるので、元の倍率に戻す。
    // これをしないとフォントが大きくなる
    g.scale(1.0/magXf, 1.0/magYf);

    // フォントを小さくする
    // PLAIN, 12ポイントのフォントに設定する。
    g.setFont(g.getFont().deriveFont(Font.PLAIN, 12.f));

    // フレーム番号(基点は1から)をそえる
    g.drawString(""+(frameIndex+1), 5, 15);

    // コピーしたGraphicsを破棄する
    g.dispose();
  }

}
