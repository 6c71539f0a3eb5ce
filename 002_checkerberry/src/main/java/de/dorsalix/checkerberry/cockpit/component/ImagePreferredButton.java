/*
 * Button that shows the given icon, or shows the alternative label as text when the icon is null,
 * either standalone or built on an action.
 */
package de.dorsalix.checkerberry.cockpit.component;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

public class ImagePreferredButton extends JButton {

	public ImagePreferredButton(Icon icon, String alternativeLabel) {
		setIconOrLabel(icon, alternativeLabel);
	}

	public ImagePreferredButton(Action action, Icon icon, String alternativeLabel) {
		super(action);
		setIconOrLabel(icon, alternativeLabel);
	}

	private void setIconOrLabel(Icon icon, String alternativeLabel) {
		if (icon != null) {
			setIcon(icon);
		} else {
			setText(alternativeLabel);
		}
	}
}
