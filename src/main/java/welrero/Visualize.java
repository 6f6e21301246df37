/*
 * Displays an image in a window. The constructor wraps the image in a label, sizes the frame to it
 * and shows it at once. main loads a file through JAI, redraws it into an 8-bit grayscale image
 * and passes that to the constructor.
 */
package welrero;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class Visualize extends JFrame{
	private static final long serialVersionUID = 6415081586161224030L;
	
	public Visualize(BufferedImage image){
		
		
		Icon icon = new ImageIcon(image);
		JLabel label = new JLabel(icon);
	     
		this.setLayout(new BorderLayout());
		this.add(label, BorderLayout.CENTER);
	     
		// pack sizes the frame to the label's preferred size, which matches the image's width and
		// height.
		this.pack();
		this.setVisible(true);
		// Closing the window ends the whole JVM.
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
	}

    public static void main( String[] args ) {
        File f = new File("/home/someuser/dane/nekst/dokument1.png");
        RenderedOp image = JAI.create("fileload", f.getPath());
        // Drawing the loaded image into a TYPE_BYTE_GRAY target converts any colour to a single
        // gray channel.
        BufferedImage bwImage = new BufferedImage( image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_GRAY );
        Graphics2D g = bwImage.createGraphics();
        g.drawImage(image.getAsBufferedImage(), 0, 0, null);
        new Visualize(bwImage);
        
        
    }


}
