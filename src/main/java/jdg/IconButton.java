package jdg;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * A button showing an image, or its label when there is no image
 */
public class IconButton extends Button {
	private static final long serialVersionUID = 1L;
	Image image;

	public IconButton(String label, Image image) {
		// With an image the label is left empty, so only the image is shown.
		super(image == null ? label : "");
		this.image = image;
		if (image != null)
			setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
	}

	@Override
	public void paint(Graphics g) {
		// The image is stretched over the whole button, whatever its natural size.
		if (image != null)
			g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
