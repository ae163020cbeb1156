package com.privavik.eclipse.screencapture.actions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The hint shown in a corner of the capture area: a message, and a swatch of the colour under the
 * pointer with its value.
 */
public class CaptureDialogComponent extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JPanel swatch = new JPanel();

	private final JLabel value = new JLabel();

	public CaptureDialogComponent(String message) {
		super(new BorderLayout());
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
				BorderFactory.createEmptyBorder(6, 6, 6, 6)));
		add(new JLabel(message), BorderLayout.NORTH);
		JPanel colour = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 4));
		colour.setOpaque(false);
		swatch.setPreferredSize(new Dimension(16, 16));
		swatch.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		colour.add(swatch);
		colour.add(value);
		add(colour, BorderLayout.SOUTH);
		setColor(Color.WHITE);
	}

	/**
	 * Shows the colour in the swatch and as #RRGGBB.
	 */
	public void setColor(Color color) {
		swatch.setBackground(color);
		value.setText(String.format("#%06X", color.getRGB() & 0xFFFFFF)); //$NON-NLS-1$
	}

}
