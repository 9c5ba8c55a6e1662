/*
 * Builds the right panel that picks and tunes the distortion model a DrawGraph uses. Choosing a
 * name in the list copies it into drawgraph.selectedDistortion. Each set button parses its text
 * fields, stores the parameter and rebuilds the matching model over the whole sequence
 * DrawGraph.inputGraphs, replacing the old model in drawgraph. The region button grows a region
 * around the selected vertex from the shown graph's distortion values and prints its energy. Every
 * action ends with a DrawGraph repaint.
 */
package jdg;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JTextField;

import jdg.distortion.GraphDistortion;
import jdg.distortion.NodePinning;
import jdg.distortion.SpectralMeasure;
import jdg.distortion.VertexAge;
import jdg.evaluation.RegionExtraction;
import jdg.graph.AdjacencyListGraph;

/**
 * The right bar: the distortion model and its parameters, and region extraction
 */
public class GraphControlBar extends Panel implements ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;
	Choice choiceDistortion;
	JTextField fieldK, fieldBeta, fieldRegionSize;
	Button buttonK, buttonBeta, buttonRegion;
	public PanelNodePinning panelNodePinning;
	DrawGraph drawgraph;

	/**
	 * The parameters of the node pinning model
	 */
	public class PanelNodePinning extends Panel {
		private static final long serialVersionUID = 1L;
		public int k = 2;
		public double wInitial = 0.9;
		/**
		 * The fields are filled from k and wInitial only here; later edits reach k and wInitial
		 * only when the set pinning button is pressed.
		 */
		JTextField fieldK = new JTextField("" + k, 4);
		JTextField fieldWInitial = new JTextField("" + wInitial, 4);
		Button buttonNodePinning = new Button("set pinning");

		PanelNodePinning() {
			// Five components fill a 3 x 2 grid, leaving the last cell empty.
			setLayout(new GridLayout(3, 2));
			add(new Label("pinning k"));
			add(fieldK);
			add(new Label("wInitial"));
			add(fieldWInitial);
			add(buttonNodePinning);
		}
	}

	public GraphControlBar(DrawGraph drawgraph, int width, int height) {
		this.drawgraph = drawgraph;
		setPreferredSize(new Dimension(width, height));
		setBackground(Color.lightGray);
		setLayout(new FlowLayout());
		setVisible(true);

		choiceDistortion = new Choice();
		// These names are stored unchanged in drawgraph.selectedDistortion by itemStateChanged.
		for (String name : new String[] { "SpectralBased", "VertexAge", "NodePinning", "NoDistortion",
				"ImportedDistortion" })
			choiceDistortion.addItem(name);
		choiceDistortion.addItemListener(this);
		fieldK = new JTextField("" + drawgraph.k, 4);
		fieldBeta = new JTextField("" + drawgraph.beta, 4);
		// The region size is parsed from this field each time a region is extracted.
		fieldRegionSize = new JTextField("5", 4);
		buttonK = new Button("set k");
		buttonBeta = new Button("set beta");
		buttonRegion = new Button("extract region");
		panelNodePinning = new PanelNodePinning();
		buttonK.addActionListener(this);
		buttonBeta.addActionListener(this);
		buttonRegion.addActionListener(this);
		// The inner panel's button reports to this bar, so actionPerformed handles it alongside
		// the bar's own buttons.
		panelNodePinning.buttonNodePinning.addActionListener(this);

		add(new Label("Distortion:"));
		add(choiceDistortion);
		add(new Label("spectral k"));
		add(fieldK);
		add(buttonK);
		add(new Label("age beta"));
		add(fieldBeta);
		add(buttonBeta);
		add(panelNodePinning);
		add(new Label("region size"));
		add(fieldRegionSize);
		add(buttonRegion);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonK) {
			// Text that is not an integer makes parseInt throw before the assignment, so k and the
			// old model stay as they were. Rebuilding computes eigenvectors for every graph of the
			// sequence.
			drawgraph.k = Integer.parseInt(fieldK.getText());
			drawgraph.spectralMeasure = new SpectralMeasure(DrawGraph.inputGraphs, drawgraph.k);
		}
		if (e.getSource() == buttonBeta) {
			drawgraph.beta = Double.parseDouble(fieldBeta.getText());
			drawgraph.vertexAge = new VertexAge(DrawGraph.inputGraphs, drawgraph.beta);
		}
		if (e.getSource() == panelNodePinning.buttonNodePinning) {
			panelNodePinning.k = Integer.parseInt(panelNodePinning.fieldK.getText());
			panelNodePinning.wInitial = Double.parseDouble(panelNodePinning.fieldWInitial.getText());
			drawgraph.nodePinning = new NodePinning(DrawGraph.inputGraphs, panelNodePinning.k,
					panelNodePinning.wInitial);
		}
		if (e.getSource() == buttonRegion)
			extractRegion();
		drawgraph.repaint();
	}

	/**
	 * Extract a region around the selected vertex, visiting first the vertices of high distortion
	 */
	public void extractRegion() {
		// t is the index of the graph currently shown.
		int t = drawgraph.fileCounter;
		AdjacencyListGraph graph = DrawGraph.inputGraphs.getGraph(t);
		GraphDistortion distortion = drawgraph.getDistortion();
		// Both checks run before any computation; each prints its reason and returns without
		// changing drawgraph.region.
		if (drawgraph.selectedNode == null) {
			System.out.println("No region extracted: no vertex selected");
			return;
		}
		// get(t) can be null, for example for graph 0 under NodePinning or when ImportDistortion
		// has no imported values.
		if (distortion == null || distortion.get(t) == null) {
			System.out.println("No region extracted: no distortion values for graph " + t);
			return;
		}
		RegionExtraction extraction = new RegionExtraction();
		// The selected vertex is looked up by its index in graph t, and the region grows to the
		// size typed in the field.
		drawgraph.region = extraction.BFS(graph, graph.getNode(drawgraph.selectedNode.index),
				Integer.parseInt(fieldRegionSize.getText()), distortion.get(t));
		// The energy is computed for the region across the previous graph and graph t.
		double energy = extraction.computeEnergy1(drawgraph.region,
				DrawGraph.inputGraphs.getPreviousGraph(t), graph);
		System.out.println("energy of the region: " + energy);
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		drawgraph.selectedDistortion = choiceDistortion.getSelectedItem();
		System.out.println("Selected distortion: " + drawgraph.selectedDistortion);
		drawgraph.repaint();
	}
}
