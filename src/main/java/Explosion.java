/*
 * Keeps a fixed pool of up to twenty short explosion animations and paints them with sprite images
 * shared by every instance. The constructor loads the seven sprites once per class and fills the
 * pool. add claims the first inactive slot, and update widens each active explosion by two pixels
 * per call until it retires past 32. draw paints four copies of the chosen sprite pushed outward
 * by that spread, and reset deactivates every slot without reallocating.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.swing.ImageIcon;

//******************************************************************************
class Explosion
//******************************************************************************
{

  /**
   * Indexed by an explosion's no value, in the order of the file list in the constructor; an entry
   * stays null if its load throws.
   */
  private static Image[] sprite = new Image[7];
  /**
   * Static, so the images load on the first construction only and later instances reuse them.
   */
  private static boolean gfxloaded = false;

  ExpXY[] explo = new ExpXY[20];    //max of 20 active explosions

  //----------------------------------------------------------------------------
  public Explosion()
  //----------------------------------------------------------------------------
  {
    if (!gfxloaded) {
      String[] spritefile = {
        "blank", "orange_sml", "pink_sml", "purple_sml", "yellow_sml", "red_sml",
        "explosion"
      };
      int spriteidx = 0;
      for (String fname : spritefile) {
        try {
          URL imgurl = Blockdrop.class.getClassLoader().getResource("gfx/" + fname + ".gif");
          sprite[spriteidx] = new ImageIcon(imgurl).getImage();
        } catch (Exception e) {
          System.out.println("Explosion: Exception loading " + fname);
        }
        // Incremented outside the try so a failed load does not shift later sprites to the wrong
        // index.
        spriteidx++;
      }

      gfxloaded = true;
    }

    for (int i = 0; i < explo.length; i++) {
      explo[i] = new ExpXY(); //must instantiate each member of explo array as a new object
    }
  }

  //----------------------------------------------------------------------------
  public void reset()
  //----------------------------------------------------------------------------
  {
    for (int i = 0; i < explo.length; i++) {
      explo[i].active = false;
    }
  }

  //----------------------------------------------------------------------------
  public void add(int xarg, int yarg, int noarg)
  //----------------------------------------------------------------------------
  {
    int exploslot = 0;

    // If all twenty slots are active, exploslot ends at 20 and the new explosion is dropped.
    while (exploslot < explo.length) {    //find available slot in explo array
      if (!explo[exploslot].active) {
        break;
      }
      exploslot++;
    }

    if (exploslot < explo.length) {   //found a slot
      // Values above 5 map to the last sprite, for example 9 becomes 6.
      if (noarg > 5) {
        noarg = 6;
      }

      explo[exploslot].active= true;
      explo[exploslot].x     = xarg;
      explo[exploslot].y     = yarg;
      explo[exploslot].no    = noarg;
      explo[exploslot].dist  = 2;
    }
  }

  //----------------------------------------------------------------------------
  public void draw(Graphics g)
  //----------------------------------------------------------------------------
  {
    for (ExpXY ex: explo) {
      if (ex.active) {
        // Four copies around a 16-pixel offset, each moved dist pixels outward; with dist 2 the
        // top-left copy lands at x-2,y-2 and the bottom-right at x+18,y+18.
        g.drawImage(sprite[ex.no], ex.x - ex.dist, ex.y - ex.dist, null);
        g.drawImage(sprite[ex.no], ex.x + 16 + ex.dist, ex.y - ex.dist, null);
        g.drawImage(sprite[ex.no], ex.x - ex.dist, ex.y + 16 + ex.dist, null);
        g.drawImage(sprite[ex.no], ex.x + 16 + ex.dist, ex.y + 16 + ex.dist, null);
      }
    }
  }

  //----------------------------------------------------------------------------
  public void update()
  //----------------------------------------------------------------------------
  {
    for (int i = 0; i < explo.length; i++) {
      if (explo[i].active) {
        explo[i].dist+= 2;
        // Starting from 2, the sixteenth update makes dist 34 and ends the explosion, so it is
        // drawn at spreads 2 through 32.
        if (explo[i].dist > 32)
          explo[i].active = false;
      }
    }
  }

}
