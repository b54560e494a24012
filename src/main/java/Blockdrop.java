/*
 * Shows a black window where each mouse press starts an explosion at the pointer, with sprite
 * numbers cycling from 1 to 6. A Swing timer updates the shared Explosion and repaints every 40
 * ms. The press handler and the timer both run on the event thread, so the explosion is only
 * touched from that one thread.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

//******************************************************************************
public class Blockdrop extends JPanel
//******************************************************************************
{

  Explosion explosion = new Explosion();
  int nextno = 0;    //sprite of the last explosion added

  //----------------------------------------------------------------------------
  public Blockdrop()
  //----------------------------------------------------------------------------
  {
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        // Cycles through 1 to 6: from 0 or 6 it gives 1, so a press never chooses sprite 0.
        nextno = nextno % 6 + 1;
        // Subtracting 16 centres the four copies on the click: a press at (100,100) adds at
        // (84,84).
        explosion.add(e.getX() - 16, e.getY() - 16, nextno);
      }
    });
    new Timer(40, e -> {
      explosion.update();
      repaint();
    }).start();
  }

  //----------------------------------------------------------------------------
  protected void paintComponent(Graphics g)
  //----------------------------------------------------------------------------
  {
    g.setColor(Color.BLACK);
    // Without this fill the previous frame's pixels would stay behind as the copies move.
    g.fillRect(0, 0, getWidth(), getHeight());
    explosion.draw(g);
  }

  //----------------------------------------------------------------------------
  public static void main(String[] args)
  //----------------------------------------------------------------------------
  {
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame("Blockdrop");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.add(new Blockdrop());
      frame.setSize(320, 240);
      frame.setVisible(true);
    });
  }

}
