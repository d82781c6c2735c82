/*
 * Builds the application's animation control panel by first loading its button icons from
 * class-path resources under a caller-given path prefix and then passing the painter and retriever
 * to the inherited initComponents. Each of the twenty inherited icon fields gets one GIF named
 * after it, covering normal and rollover variants of the eight buttons plus four side images.
 * Loading errors are swallowed, so construction goes on whether or not the icons load.
 */
package lorbeNia.animation;

import jLeoWeb.animation.Painter;
import jLeoWeb.animation.PainterControls;
import jLeoWeb.production.Retriever;

import javax.swing.ImageIcon;

/**
 * Specialization of
 * {@link jLeoWeb.animation.PainterControls PainterControls} to be
 * used in the application. It loads icon images relatives paths.
 * 
 */
public class ApplicationPainterControls extends PainterControls {

    public ApplicationPainterControls(Painter p, Retriever ret, String guiUrl){
        try {
            // If any resource lookup or icon creation throws, loading stops at that icon. Fields
            // assigned before it keep the new images, later ones are left as they were, and
            // construction continues.
            loadLocalImage(guiUrl);
        }
        catch (Exception e) {
        }

        // Runs after the icon fields are assigned, so anything initComponents builds from them
        // sees the loaded images.
        initComponents(p, ret);
    }

    /**
     * guiPath is a plain string prefix and needs its trailing slash. Class.getResource resolves a
     * name without a leading slash against this class's package, so "img/" looks up
     * lorbeNia/animation/img/play.gif, while "/img/" looks up img/play.gif at the class-path root.
     */
    private void loadLocalImage(String guiPath) throws Exception {
        // Loads the gui icons of the application from the given resource path
        play = new ImageIcon(getClass().getResource(guiPath+"play.gif"));
        playRev = new ImageIcon(getClass().getResource(guiPath+"playRev.gif"));          
        stop = new ImageIcon(getClass().getResource(guiPath+"stop.gif"));
        pause = new ImageIcon(getClass().getResource(guiPath+"pause.gif"));
        plus = new ImageIcon(getClass().getResource(guiPath+"plus.gif")); 			
        minus = new ImageIcon(getClass().getResource(guiPath+"minus.gif"));
        stepBackward = new ImageIcon(getClass().getResource(guiPath+"stepBackward.gif"));
        stepForward = new ImageIcon(getClass().getResource(guiPath+"stepForward.gif"));
        playRoll = new ImageIcon(getClass().getResource(guiPath+"playRoll.gif"));
        playRevRoll = new ImageIcon(getClass().getResource(guiPath+"playRevRoll.gif"));          
        stopRoll = new ImageIcon(getClass().getResource(guiPath+"stopRoll.gif"));
        pauseRoll = new ImageIcon(getClass().getResource(guiPath+"pauseRoll.gif"));
        plusRoll= new ImageIcon(getClass().getResource(guiPath+"plusRoll.gif")); 			
        minusRoll = new ImageIcon(getClass().getResource(guiPath+"minusRoll.gif"));
        stepBackwardRoll = new ImageIcon(getClass().getResource(guiPath+"stepBackwardRoll.gif"));
        stepForwardRoll = new ImageIcon(getClass().getResource(guiPath+"stepForwardRoll.gif"));
        upperSide = new ImageIcon(getClass().getResource(guiPath+"upperSide.gif"));
        lowerSide = new ImageIcon(getClass().getResource(guiPath+"lowerSide.gif"));
        rightSide = new ImageIcon(getClass().getResource(guiPath+"rightSide.gif"));
        leftSide = new ImageIcon(getClass().getResource(guiPath+"leftSide.gif"));  
    }      
}
