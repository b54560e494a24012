/*
 * Checks, through the panel's own mouse handling and painting, that two presses draw the first two
 * sprite colours around the pressed points.
 */
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BlockdropTest
{
  static void press(Blockdrop panel, int x, int y)
  {
    panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
  }

  @Test
  public void aPressShowsAnExplosionCentredThereInTheNextColour() throws Exception
  {
    Blockdrop panel = new Blockdrop();
    panel.setSize(320, 240);
    BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
    // Pressing and painting in one event-thread block lets no timer tick in between, so the copies
    // stay where they started.
    SwingUtilities.invokeAndWait(() -> {
      press(panel, 100, 100);
      press(panel, 200, 150);
      panel.paint(img.getGraphics());
    });
    assertEquals(0xFF8000, img.getRGB(90, 90) & 0xFFFFFF);
    assertEquals(0xFF8000, img.getRGB(110, 110) & 0xFFFFFF);
    // A press at (100,100) adds at (84,84), and the copies fill 82–97 and 102–117. Pixels 90 and
    // 110 are coloured and 100 falls in the black gap.
    assertEquals(0x000000, img.getRGB(100, 100) & 0xFFFFFF);
    assertEquals(0xFF80C0, img.getRGB(190, 140) & 0xFFFFFF);
  }
}
