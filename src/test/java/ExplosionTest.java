/*
 * Pins down Explosion's drawing by painting it over a grey background into an image and reading
 * the pixels back. The tests cover the colour for each sprite number, the four-copy layout,
 * outward motion and expiry, the limit of 20 explosions, reset, and how a missing sprite file is
 * reported.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ExplosionTest
{
  static final int GREY = 0x808080;
  /**
   * Expected pixel colour for each sprite number's image; index 6 also serves for every number
   * above 5.
   */
  static final int[] COLOUR = {0x000000, 0xFF8000, 0xFF80C0, 0x800080, 0xFFFF00, 0xFF0000, 0xFFFFFF};

  Explosion ex = new Explosion();
  BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);

  /**
   * Repaints from scratch on each call, so every read reflects the explosion's current state.
   */
  int at(int x, int y)
  {
    Graphics g = img.getGraphics();
    g.setColor(new Color(GREY));
    g.fillRect(0, 0, 200, 200);
    ex.draw(g);
    return img.getRGB(x, y) & 0xFFFFFF;
  }

  int coloured()
  {
    int n = 0;
    // Called only to redraw before counting; the pixel it returns is ignored.
    at(0, 0);
    for (int x = 0; x < 200; x++)
      for (int y = 0; y < 200; y++)
        if ((img.getRGB(x, y) & 0xFFFFFF) != GREY) n++;
    return n;
  }

  @Test
  public void eachSpriteNumberDrawsItsOwnFileAndAbove5TheExplosion()
  {
    for (int no = 0; no <= 7; no++) {
      ex.reset();
      ex.add(50, 50, no);
      // Numbers 6 and 7 both expect COLOUR[6].
      assertEquals(COLOUR[Math.min(no, 6)], at(50, 50));
    }
  }

  @Test
  public void addDrawsFourCopiesOnTheCornersOfA16PixelSquare()
  {
    ex.add(40, 40, 3);
    for (int cx : new int[] {38, 58})
      for (int cy : new int[] {38, 58}) {
        assertEquals(COLOUR[3], at(cx, cy));
        assertEquals(COLOUR[3], at(cx + 15, cy + 15));
        assertEquals(GREY, at(cx - 1, cy - 1));
      }
    // Four separate 16 by 16 copies give exactly 1024 coloured pixels.
    assertEquals(4 * 16 * 16, coloured());
  }

  @Test
  public void updateMovesCopiesOutBy2UntilDistPasses32()
  {
    ex.add(60, 60, 1);
    for (int i = 0; i < 15; i++)
      ex.update();
    // The top-left copy starts at 58 and moves 2 per update, so it reaches 28 after 15 updates.
    assertEquals(COLOUR[1], at(28, 28));
    assertEquals(GREY, at(27, 27));
    ex.update();
    // The sixteenth update ends the explosion, leaving nothing drawn.
    assertEquals(0, coloured());
  }

  @Test
  public void aTwentyFirstExplosionIsDropped()
  {
    for (int i = 0; i < 19; i++)
      ex.add(10, 10, 1);
    ex.add(100, 100, 2);
    ex.add(150, 20, 4);
    assertEquals(COLOUR[2], at(100, 100));
    // The 20th add at (100,100) still shows, but the 21st at (150,20) does not.
    assertEquals(GREY, at(150, 20));
  }

  @Test
  public void resetClearsEveryExplosion()
  {
    ex.add(10, 10, 1);
    ex.add(100, 100, 2);
    ex.reset();
    assertEquals(0, coloured());
  }

  @Test
  public void aMissingSpriteIsReportedAndTheOthersKeepTheirSlots() throws Exception
  {
    URL classes = Explosion.class.getProtectionDomain().getCodeSource().getLocation();
    // A null parent makes this loader define a fresh Explosion whose static sprites load again,
    // this time with one file hidden.
    ClassLoader hiding = new URLClassLoader(new URL[] {classes}, null) {
      public URL getResource(String name)
      {
        return name.equals("gfx/pink_sml.gif") ? null : super.getResource(name);
      }
    };
    Constructor<?> make = hiding.loadClass("Explosion").getConstructor();
    make.setAccessible(true);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      // Creating the instance runs static initialisation, and its report lands in the captured
      // stream.
      make.newInstance();
    } finally {
      System.setOut(stdout);
    }
    assertEquals("Explosion: Exception loading pink_sml", out.toString().trim());
    Field field = make.getDeclaringClass().getDeclaredField("sprite");
    field.setAccessible(true);
    Image[] sprite = (Image[]) field.get(null);
    // The missing file empties only its own slot, while slot 3 still holds a loaded image.
    assertNull(sprite[2]);
    img.getGraphics().drawImage(sprite[3], 0, 0, null);
    assertEquals(COLOUR[3], img.getRGB(8, 8) & 0xFFFFFF);
  }
}
