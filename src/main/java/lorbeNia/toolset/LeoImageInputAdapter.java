/*
 * Inserts an image object where the user clicks on the board. A click first checks that the
 * document has been saved and has a parent directory, then opens a file chooser in that directory.
 * It builds a LeoImageGO holding the image path relative to the document directory and the
 * absolute path, and adds it to the state. A failed check or a cancelled dialog ends the click
 * without changing the state.
 */
package lorbeNia.toolset;

import lorbeNia.LeoState;
import lorbeNia.set.objects.LeoImageGO;

import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URI;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Adapter for object
 * {@link lorbeNia.set.objects.LeoImageGO LeoImageGO}.
 */
public class LeoImageInputAdapter extends ToolsetInputAdapter {
     /**
      * Image object created by the most recent insertion.
      */
     protected LeoImageGO temp;
     
     
     public LeoImageInputAdapter(LeoState state)
     {
          super(state);
     }
     
     
     public void mouseClicked(MouseEvent e)
     {
          String pathname = state.getPathName();
          // A document with no path yet has no directory to resolve relative image paths against,
          // so insertion is refused with a message.
          if( pathname == null || pathname.equals("") ){
               JOptionPane.showMessageDialog
               (null, "Must first save the file in order to insert images");
               return;
          }
          
          
          /** compute the absolute image pathname for Swing usage */
          File f = new File(pathname);
          File docdir = f.getParentFile();
          // A bare file name such as "doc" has no parent directory, which the relative path below
          // needs.
          if( docdir == null ){
               JOptionPane.showMessageDialog
               (null, "Unable to insert image since the document has not a parent directory");
               return;
          }
          
          
          /** launch the image file selector */
          File imgFile = null;
          JFileChooser fc = new JFileChooser(docdir);
          fc.setDialogTitle("Select image file");
          int response = fc.showOpenDialog(null);
          // Any other response, such as cancel, leaves imgFile null, and no image is added.
          if ( response == JFileChooser.APPROVE_OPTION ){
               imgFile = fc.getSelectedFile();
          }
          
          
          String imgSwingAbsPathname = null;
          if( imgFile != null ) imgSwingAbsPathname = imgFile.getPath();
          
          if( imgSwingAbsPathname != null )
          {
               /** compute the relative image pathname from the document directory */
               File imgAbsFile = new File(imgSwingAbsPathname);
               URI imgAbsURI = imgAbsFile.toURI();
               URI dirAbsURI = docdir.toURI();
               // URI.relativize gives the path below the document directory: with directory /work/
               // and image /work/img/a.gif it yields img/a.gif. An image outside that directory
               // keeps its full absolute URI.
               URI imgRelURI = dirAbsURI.relativize(imgAbsURI);
               
               /** create Leoimage graphic object */
               temp = new LeoImageGO
               ("image"+state.getNewID(),e.getX(),e.getY(),imgRelURI.toString(),imgAbsFile.toString());
               // The object is placed at the click point with a freshly numbered ID and added
               // through addForward, the same call the line and circle adapters use for finished
               // shapes.
               state.addForward(temp);
          }
               
     }
     
}
