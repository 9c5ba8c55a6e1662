/*
 * Draws a sequence of graphs in a Processing window and animates their layout, coloring each
 * vertex by a selectable per-vertex distortion model. main reads the graph files, choosing a
 * reader by extension, and an optional file of distortion values into the static inputGraphs. It
 * then launches the sketch, whose setup builds a layout for graph 0, the three control panels and
 * the distortion models. Each draw frame can run layout iterations and move to the next graph once
 * the layout has cooled, then paints edges and vertices. fileCounter selects the current graph for
 * every method, and the world corners a and b drive the world-to-pixel mapping shared by drawing,
 * panning, zooming and vertex picking.
 */
package jdg;

import Jcg.geometry.Point_2;
import Jcg.geometry.Point_3;
import Jcg.geometry.Vector_2;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import jdg.distortion.GraphDistortion;
import jdg.distortion.ImportDistortion;
import jdg.distortion.NoDistortion;
import jdg.distortion.NodePinning;
import jdg.distortion.SpectralMeasure;
import jdg.distortion.VertexAge;
import jdg.graph.AdjacencyListGraph;
import jdg.graph.GraphSequence;
import jdg.graph.Node;
import jdg.io.GraphReader;
import jdg.io.GraphReader_Edges;
import jdg.io.GraphReader_MTX;
import jdg.io.GraphReader_OFF;
import jdg.io.GraphReader_Pajek;
import jdg.layout.FR91Layout;
import jdg.layout.Layout;

import processing.core.PApplet;

import tc.TC;

public class DrawGraph extends PApplet {

  /**
   * The box starts inverted, so the first point passed to update sets all four bounds; after that
   * it only grows.
   */
  protected double xmin = Double.MAX_VALUE;
  protected double xmax = -Double.MAX_VALUE;
  protected double ymin = Double.MAX_VALUE;
  protected double ymax = -Double.MAX_VALUE;
  /**
   * Margin in world units added past each extreme point, so vertices on the border are not drawn
   * on the canvas edge.
   */
  double boundaryThickness = 0.5;

  private int backgroundColor = 255;
  private int edgeColor = 50;
  private int edgeOpacity = 200;
  public ControlBar controlBar;
  public LayoutControlBar layoutControlBar;
  public GraphControlBar graphControlBar;

  /**
   * Pixel widths reserved for the panels; the window is the drawing area plus these borders.
   */
  private final int leftBorder = 250;
  private final int bottomBorder = 240;
  private final int rightBorder = 250;

  /**
   * When set, each frame runs two layout iterations before drawing.
   */
  public boolean runAllIterations = false;
  /**
   * When set, draw moves to the next graph as soon as the layout temperature has dropped to the
   * minimum.
   */
  public boolean processAllGraphs = false;

  public boolean drawRemovedEdges = true;
  public boolean drawColoredNewEdges = true;

  /**
   * Nodes drawn a second time at a larger size on top of the graph, when not null.
   */
  public List<Node> region = null;
  public Node selectedNode = null;

  /**
   * Mouse position at the last press or drag event, used to measure drag steps in pixels.
   */
  public Point_2 current;

  public Layout layout;

  /**
   * Static because main fills it before the sketch instance exists, and setup reads it.
   */
  public static GraphSequence inputGraphs;

  public SpectralMeasure spectralMeasure;
  public VertexAge vertexAge;
  public NodePinning nodePinning;
  public GraphDistortion importedDistortion;
  public GraphDistortion noDistortion;

  public String selectedDistortion;

  //GUI controls
  public boolean showDistortion = true;
  //SpectralMeasure parameter:
  public int k = 5;
  //VertexAge parameter:
  public double beta = 0.68;

  /**
   * Index of the graph shown and laid out; drawing, picking and labels all read it.
   */
  public int fileCounter = 0;
  /**
   * Size of the drawing area in pixels, set in main before launch.
   */
  public static int sizeX;
  public static int sizeY;

  double drawingWidth;
  double drawingHeight;

  /**
   * Shifts every drawn point right by the width of the left panel.
   */
  private int horizontalShift = leftBorder;
  private int verticalShift = 0;

  /**
   * Lower-left and upper-right corners, in world coordinates, of the visible region.
   */
  Point_2 a, b;

  @Override
  public void setup() {
    System.out.println("Setting Canvas size: " + sizeX + " x " + sizeY);
    drawingWidth = Config.width;
    drawingHeight = Config.height;
    double w2 = drawingWidth / 2.0;
    double h2 = height / 2.0;
    // This first view is centered on the origin, and updateBoundingBox below replaces it with a
    // box fitted to graph 0.
    a = new Point_2(-w2, -h2);
    b = new Point_2(w2, h2);
    layout = new FR91Layout(inputGraphs.getGraph(0), drawingWidth, drawingHeight);
    updateBoundingBox();

    // The window is the drawing area widened by both side panels and heightened by the bottom
    // panel.
    size(sizeX + leftBorder + rightBorder, sizeY + bottomBorder);
    setLayout(new BorderLayout());

    //Control panel:
    controlBar = new ControlBar(this, sizeX + leftBorder + rightBorder, bottomBorder);

    //Layout control panel:
    layoutControlBar = new LayoutControlBar(this, leftBorder, sizeY);

    //Graph control panel:
    graphControlBar = new GraphControlBar(this, rightBorder, sizeY);

    add("South", controlBar);
    add("West", layoutControlBar);
    add("East", graphControlBar);

    //Distortions:
    importedDistortion = new ImportDistortion(inputGraphs);
    noDistortion = new NoDistortion(inputGraphs);
    spectralMeasure = new SpectralMeasure(inputGraphs, k);

    vertexAge = new VertexAge(inputGraphs, beta);

    // NodePinning takes its parameters from the graph panel, so it has to be built after
    // graphControlBar.
    nodePinning = new NodePinning(inputGraphs, graphControlBar.panelNodePinning.k,
        graphControlBar.panelNodePinning.wInitial);

    // The model used until a control changes the selection.
    selectedDistortion = "SpectralBased";
  }

  @Override
  public void draw() {
    background(backgroundColor);

    // Read on every frame, so a change in the layout panel takes effect on the next frame.
    FR91Layout.setCooling(layoutControlBar.checkCooling.isSelected());
    try {
      Layout.maxIterations = Integer.parseInt(layoutControlBar.fieldMaxIterations.getText());
    } catch (NumberFormatException e) {
      // While the field holds no number, the last valid limit stays.
    }

    if (runAllIterations) {
      performOneIteration();
      performOneIteration();
    }
    // "previous location" goes to mergeLayouts, so the next graph starts from positions carried
    // over from the current one.
    if (processAllGraphs && layout.temperature <= FR91Layout.minTemperature) {
      loadNextGraph("previous location");
    }
    // The previous graph is needed only to color added and removed edges.
    if (drawColoredNewEdges) {
      display2D(inputGraphs.getPreviousGraph(fileCounter), getDistortion());
    } else {
      display2D(getDistortion());
    }
    if (selectedNode != null) {
      drawVertexLabel(selectedNode);
    }
    showLayoutMetrics();
    showStatisticsSpectralDistortion();
  }

  public void keyPressed() {
    // z refits the view, l and d lighten or darken edges, r rotates the layout by a quarter turn.
    switch (key) {
      case 'z':
        updateBoundingBox();
        break;
      case 'l':
        increaseEdgeColor();
        break;
      case 'd':
        decreaseEdgeColor();
        break;
      case 'r':
        layout.rotate2D(Math.PI / 2.0);
        break;
    }
  }

  public void performOneIteration() {
    // With NoDistortion selected there is no model: plain iterations.
    GraphDistortion distortion = getDistortion();
    // The current graph's per-vertex distortion values feed the layout step, or null when no model
    // is selected.
    layout.oneIteration(distortion == null ? null : distortion.get(fileCounter));
    // The temperature is truncated to an int for the progress bar.
    layoutControlBar.progressTemperature.setValue((int) layout.temperature);
  }

  /**
   * Stops at the last graph, where processing all graphs ends. The previous graph is captured
   * before the increment so its positions can be merged into the new layout.
   */
  public void loadNextGraph(String rule) {
    // With three files, indices run 0 to 2, so at fileCounter 2 nothing loads and processing of
    // all graphs stops.
    if (fileCounter >= inputGraphs.files.length - 1) {
      System.out.println("No more input graphs");
      processAllGraphs = false;
      return;
    }
    AdjacencyListGraph previous = inputGraphs.getGraph(fileCounter);
    fileCounter++;
    layout = new FR91Layout(inputGraphs.getGraph(fileCounter), drawingWidth, drawingHeight);
    // The new layout is built first and then seeded from the previous graph's positions.
    layout.mergeLayouts(inputGraphs.getGraph(fileCounter), previous, rule);
    System.out.println("reading file: " + fileCounter);
  }

  /**
   * Unlike loadNextGraph, this starts a fresh layout with no positions carried over. It stops at
   * the last graph.
   */
  public void showNextGraph() {
    if (fileCounter >= inputGraphs.files.length - 1) {
      System.out.println("No more input graphs");
      return;
    }
    fileCounter++;
    layout = new FR91Layout(inputGraphs.getGraph(fileCounter), drawingWidth, drawingHeight);
    System.out.println("reading file: " + fileCounter);
  }

  public void showPreviousGraph() {
    if (fileCounter <= 0) {
      System.out.println("error: graph index");
      return;
    }
    fileCounter--;
    layout = new FR91Layout(inputGraphs.getGraph(fileCounter), drawingWidth, drawingHeight);
    System.out.println("Loading previous graph: " + fileCounter);
  }

  /**
   * Each corner becomes the midpoint plus factor times the vector from that corner to the
   * midpoint, so the midpoint stays fixed and the view's width and height scale by the absolute
   * value of factor.
   */
  public void zoomIn(double factor) {
    Point_2 barycenter = Point_2.midPoint(a, b);
    Vector_2 vA = (Vector_2) barycenter.minus(a);
    Vector_2 vB = (Vector_2) barycenter.minus(b);
    vA = vA.multiplyByScalar(factor);
    vB = vB.multiplyByScalar(factor);
    a = barycenter.sum(vA);
    b = barycenter.sum(vB);
  }

  /**
   * Grows by at least 1, so that a color of 0 or 1, where truncation would keep it, increases
   * again. Values above 255 are not capped here.
   */
  public void increaseEdgeColor() {
    // For example 50 becomes 75, and 1 becomes 2, where 1 times 1.5 would truncate back to 1.
    edgeColor = Math.max(edgeColor + 1, (int) (edgeColor * 1.5));
  }

  public void decreaseEdgeColor() {
    // For example 50 becomes 30; the value reaches 0 from 1 and stays 0 until increaseEdgeColor is
    // used.
    edgeColor = (int) (edgeColor * 0.6);
  }

  public void mouseClicked() {
    if (mouseButton == LEFT) {
      // Picking keeps the last selection only if a vertex lies within reach; a click on empty
      // space clears it.
      selectedNode = selectNode(mouseX, mouseY);
      if (selectedNode != null) {
        System.out.println("vertex " + selectedNode.index);
      }
    }
  }

  public void mousePressed() {
    // Takes the keyboard back from the control bars, so that the keys work after a button click.
    requestFocusInWindow();
    current = new Point_2(mouseX, mouseY);
  }

  public void mouseReleased() {
  }

  /**
   * Pans the view with the right button: the pixel movement is turned into world units and both
   * corners shift against it.
   */
  public void mouseDragged() {
    if (mouseButton == RIGHT) {
      double norm = Math.sqrt(a.squareDistance(b).doubleValue());
      // World units per pixel, taken from the view's diagonal length divided by the drawing width.
      double scaleFactor = norm / sizeX;
      double deltaX = (mouseX - current.getX().doubleValue()) * scaleFactor;
      // Screen y grows downward and world y upward, so the y delta is taken in the opposite order.
      double deltaY = (current.getY().doubleValue() - mouseY) * scaleFactor;
      // Moving the corners against the drag makes the drawing follow the mouse.
      a.translateOf(new Vector_2(-deltaX, -deltaY));
      b.translateOf(new Vector_2(-deltaX, -deltaY));
      // Resetting the reference point makes each drag event move the view only by its own step.
      current = new Point_2(mouseX, mouseY);
    }
  }

  /**
   * A bound moves only when the point lies outside it, and then to the point plus the margin; with
   * xmax 10 and x 10.2, xmax becomes 10.7.
   */
  protected void update(double x, double y) {
    if (x < xmin) {
      xmin = x - boundaryThickness;
    }
    if (x > xmax) {
      xmax = x + boundaryThickness;
    }
    if (y < ymin) {
      ymin = y - boundaryThickness;
    }
    if (y > ymax) {
      ymax = y + boundaryThickness;
    }
  }

  /**
   * The bounds are not reset here, so the box only ever grows to take in the current graph;
   * pressing z refits the view to include every vertex.
   */
  public void updateBoundingBox() {
    for (Node u : inputGraphs.getGraph(fileCounter).vertices) {
      Point_3 p = u.getPoint();
      update(p.getX().doubleValue(), p.getY().doubleValue());
    }
    a = new Point_2(xmin, ymin);
    b = new Point_2(xmax, ymax);
  }

  public double[] boundingBox() {
    return new double[] { xmin, xmax, ymin, ymax };
  }

  /**
   * Maps world coordinates linearly from the box between a and b onto the drawing area. With a
   * (0,0), b (100,50), sizeX 800 and sizeY 600, the point (50,25) gives i 400 plus the 250 shift,
   * 650, and j 600 minus 300, 300.
   */
  public int[] getPoint(Point_2 v) {
    double x = v.getX().doubleValue();
    double y = v.getY().doubleValue();
    double xRange = b.getX().doubleValue() - a.getX().doubleValue();
    double yRange = b.getY().doubleValue() - a.getY().doubleValue();
    int i = (int) (sizeX * ((x - a.getX().doubleValue()) / xRange));
    int j = (int) (sizeY * ((y - a.getY().doubleValue()) / yRange));
    i += horizontalShift;
    // Flips y so that larger world y appears higher on screen.
    j = sizeY - (j + verticalShift);
    return new int[] { i, j };
  }

  public void drawSegment(Point_2 u, Point_2 v) {
    int[] start = getPoint(u);
    int[] end = getPoint(v);
    stroke(edgeColor, edgeOpacity);
    line(start[0], start[1], end[0], end[1]);
  }

  /**
   * Draws with the given color and the shared edge opacity; the b parameter hides the field b
   * inside this method.
   */
  public void drawColoredSegment(Point_2 u, Point_2 v, int r, int g, int b) {
    int[] start = getPoint(u);
    int[] end = getPoint(v);
    stroke(r, g, b, edgeOpacity);
    line(start[0], start[1], end[0], end[1]);
  }

  public void drawVertex(Node u, double distortion, double maxDistortion, int size) {
    double ux = u.getPoint().getX().doubleValue();
    double uy = u.getPoint().getY().doubleValue();
    int[] pixel = getPoint(new Point_2(ux, uy));
    float[] color = computeVertexColor(u, distortion, maxDistortion);
    // Gray outline and an opaque fill, so the vertex hides the edges under it.
    stroke(50, 255);
    fill(color[0], color[1], color[2], 255);
    ellipse(pixel[0], pixel[1], size, size);
  }

  /**
   * @return R, G, B colors for the vertex u
   */
  public static float[] computeVertexColor(Node u, double distortion, double maxDistortion) {
    float r;
    float g;
    float b;
    // An explicit vertex color takes precedence over the heat map value.
    if (u.color == null) {
      float[] heat = getHeatMap(distortion, maxDistortion);
      r = heat[0];
      g = heat[1];
      b = heat[2];
    } else {
      r = u.color.getRed();
      g = u.color.getGreen();
      b = u.color.getBlue();
    }
    return new float[] { r, g, b };
  }

  /**
   * Returns one RGB row per vertex, in the graph's vertex order, or null when there is no current
   * graph.
   */
  public float[][] computeAllVertexColor() {
    GraphDistortion distortion = getDistortion();
    AdjacencyListGraph graph = inputGraphs.getGraph(fileCounter);
    if (graph == null) {
      return null;
    }
    double[] vertexDistortion = null;
    // With value 0 and maximum 1.0 the heat map gives the lowest color, blue.
    double maxDistortion = 1.0;
    if (distortion != null) {
      vertexDistortion = distortion.get(fileCounter);
      maxDistortion = distortion.getMaxDistortion(fileCounter);
    }
    float[][] result = new float[graph.sizeVertices()][3];
    int count = 0;
    for (Node u : graph.vertices) {
      if (!showDistortion) {
        result[count] = computeVertexColor(u, 0.0, 1.0);
      } else if (vertexDistortion == null) {
        result[count] = computeVertexColor(u, 0.0, 1.0);
      } else {
        result[count] = computeVertexColor(u, vertexDistortion[u.index], maxDistortion);
      }
      count++;
    }
    return result;
  }

  public void drawVertexLabel(Node u) {
    double ux = u.getPoint().getX().doubleValue();
    double uy = u.getPoint().getY().doubleValue();
    int[] pixel = getPoint(new Point_2(ux, uy));
    String label = getVertexLabel(u);
    fill(200);
    // A gray box 150 pixels wide and 85 high, sized for five lines of text.
    rect(pixel[0], pixel[1], 150, 17 * 5);
    fill(0);
    text(label, pixel[0] + 5, pixel[1] + 14);
  }

  public void showLayoutMetrics() {
    double energy = layout.computeEnergy();
    // Displacement is measured against the graph before the current one.
    double displacement = layout.computeTotalDisplacement(inputGraphs.getGraph(fileCounter - 1));
    String label = "potential energy G" + fileCounter + "= " + energy + "\n";
    label += "total displacement= " + displacement;
    fill(0);
    text(label, leftBorder + 10, 10);
  }

  public void showStatisticsSpectralDistortion() {
    if (fileCounter == 0) {
      return;
    }
    if (spectralMeasure.eigenvaluesSpectralOperator == null) {
      return;
    }
    String label = spectralMeasure.k + " eigenvalues:\n";

    // Read once: the control bars change fileCounter and spectralMeasure while this draws.
    double[] eigenvalues = spectralMeasure.eigenvaluesSpectralOperator[fileCounter];
    if (eigenvalues != null) {
      // Takes the count from the array itself, so the list shows as many eigenvalues as are
      // stored.
      int k = eigenvalues.length;
      for (int i = 0; i < k; i++) {
        String approx = "" + approxNumber(eigenvalues[i], 5);
        label += "l" + i + "= \t" + approx + "\n";
      }
    }
    fill(0);
    text(label, leftBorder + 10, 50);
  }

  /**
   * i and j are the screen coordinates of a point
   * @param i
   * @param j
   * @return Node with minimal distance to (i, j)
   */
  public Node selectNode(int i, int j) {
    Node result = null;
    // Only vertices within 40 pixels of the click can be picked; the closest of those wins.
    double minDist = 40;
    for (Node u : inputGraphs.getGraph(fileCounter).vertices) {
      Point_2 p = new Point_2(u.getPoint().getX(), u.getPoint().getY());
      int[] q = getPoint(p);
      // Distance in pixels between the click and the vertex's screen position.
      double dist = Math.sqrt((q[0] - i) * (q[0] - i) + (q[1] - j) * (q[1] - j));
      if (dist < minDist) {
        minDist = dist;
        result = u;
      }
    }
    // Also sets the selection field, so draw labels the vertex from the next frame on.
    selectedNode = result;
    return result;
  }

  private static float[] getHeatMap(double v, double max) {
    return fiveColorsHeatMap(v, max);
  }

  /**
   * Scales v by max, clamps it to 0..1 and interpolates across blue, green, yellow and red. For
   * 0.5, the value times 3 is 1.5, between green and yellow halfway, giving (127.5, 255, 0).
   */
  private static float[] fiveColorsHeatMap(double v, double max) {
    double value;
    // A maximum of zero or less maps every vertex to the lowest color.
    if (max > 0) {
      value = v / max;
    } else {
      value = 0;
    }
    int NUM_COLORS = 4;
    float[][] color = { { 0, 0, 1 }, { 0, 1, 0 }, { 1, 1, 0 }, { 1, 0, 0 } };
    // A static array of 4 colors:  (blue,   green,  yellow,  red) using {r,g,b} for each.

    int idx1;        // |-- Our desired color will be between these two indexes in "color".
    int idx2;        // |
    float fractBetween = 0;  // Fraction between "idx1" and "idx2" where our value is.

    if (value <= 0) {
      idx1 = idx2 = 0;
    } // accounts for an input <=0
    else if (value >= 1) {
      idx1 = idx2 = NUM_COLORS - 1;
    } // accounts for an input >=1
    else {
      value = value * (NUM_COLORS - 1);        // Will multiply value by 3.
      idx1 = (int) value;                  // Our desired color will be after this index.  
      idx2 = idx1 + 1;                        // ... and before this index (inclusive).
      fractBetween = (float) value - idx1;    // Distance between the two indexes (0-1).
    }

    float red = (color[idx2][0] - color[idx1][0]) * fractBetween + color[idx1][0];
    float green = (color[idx2][1] - color[idx1][1]) * fractBetween + color[idx1][1];
    float blue = (color[idx2][2] - color[idx1][2]) * fractBetween + color[idx1][2];

    return new float[] { red * 255, green * 255, blue * 255 };
  }

  /**
   * Blends linearly from blue at 0 to red at max; the ratio is not clamped.
   */
  private static float[] twoColorsHeatMap(double v, double max) {
    float value;
    if (max > 0) {
      value = (float) v / (float) max;
    } else {
      value = 0;
    }
    //interpolating by value
    float aR = 0, aG = 0, aB = 255;  // RGB for our 1st color (blue in this case).
    float bR = 255, bG = 0, bB = 0;    // RGB for our 2nd color (red in this case).

    float red = (bR - aR) * value + aR;      // Evaluates as 255*value + 0.
    float green = (bG - aG) * value + aG;      // Evaluates as 0.
    float blue = (bB - aB) * value + aB;      // Evaluates as -255*value + 255.
    return new float[] { red, green, blue };
  }

  /**
   * Display input graph
   */
  public void display2D(GraphDistortion distortion) {
    if (inputGraphs == null) {
      return;
    }
    // Read once, so the graph and the distortion values below come from the same index.
    int t = fileCounter; // read once, as the control bars change it while this draws
    AdjacencyListGraph graph = inputGraphs.getGraph(t);
    if (graph == null) {
      return;
    }
    fill(255, 100);
    for (Node u : graph.vertices) {
      Point_2 p = new Point_2(u.getPoint().getX(), u.getPoint().getY());
      for (Node v : u.neighbors) {
        //Drawing only once each edge:
        if (v != null && v.index > u.index) {
          Point_2 q = new Point_2(v.getPoint().getX(), v.getPoint().getY());
          drawSegment(p, q);
        }
      }
    }
    double[] vertexDistortion = null;
    double maxDistortion = 1.0;
    if (distortion != null) {
      vertexDistortion = distortion.get(t);
      maxDistortion = distortion.getMaxDistortion(t);
    }
    for (Node u : graph.vertices) {
      // Distortion values color vertices only when a model is selected and display is switched on.
      if (distortion == null || !showDistortion) {
        drawVertex(u, 0.0, 1.0, 8);
      } else {
        drawVertex(u, vertexDistortion[u.index], maxDistortion, 8);
      }
    }
  }

  /**
   * Display input graph, highlighting edges added or removed since previousGraph
   * @param previousGraph
   */
  public void display2D(AdjacencyListGraph previousGraph, GraphDistortion distortion) {
    if (inputGraphs == null) {
      return;
    }
    int t = fileCounter; // read once, as the control bars change it while this draws
    AdjacencyListGraph graph = inputGraphs.getGraph(t);
    if (graph == null) {
      return;
    }
    fill(255, 100);
    
    //Draw new edges:
    for (Node u : graph.vertices) {
      Point_2 p = new Point_2(u.getPoint().getX(), u.getPoint().getY());
      for (Node v : u.neighbors) {
        //Drawing only once each edge:
        if (v != null && v.index > u.index) {
          Point_2 q = new Point_2(v.getPoint().getX(), v.getPoint().getY());
          if (previousGraph == null) {
            drawSegment(p, q);
            continue;
          }

          // Assumes node indices match across consecutive graphs; an edge whose endpoints were not
          // adjacent before, or did not exist before, is drawn green.
          Node oldU = previousGraph.getNode(u.index);
          Node oldV = previousGraph.getNode(v.index);

          // Edges present in both graphs are drawn in the normal edge color.
          if (!previousGraph.adjacent(oldU, oldV)) {
            drawColoredSegment(p, q, 0, 200, 0);
          } else {
            drawSegment(p, q);
          }
        }
      }
    }
    
    //Draw removed edges:
    if (drawRemovedEdges && previousGraph != null) {
      // Walks the previous graph's edges and maps each endpoint to the current graph by index.
      for (Node oldU : previousGraph.vertices) {
        for (Node oldV : oldU.neighbors) {
          Node u = graph.getNode(oldU.index);
          // An edge whose endpoint is missing from the current graph has no place to be drawn.
          if (u == null || oldV == null) {
            continue;
          }
          Node v = graph.getNode(oldV.index);
          Point_2 p = new Point_2(u.getPoint().getX(), u.getPoint().getY());
          // The index test draws each removed edge once, from its lower-index endpoint.
          if (v != null && v.index > u.index) {
            Point_2 q = new Point_2(v.getPoint().getX(), v.getPoint().getY());
            // Only an edge whose endpoints are no longer adjacent is drawn red.
            if (!u.adjacent(v)) {
              drawColoredSegment(p, q, 200, 0, 0);
            }
          }
        }
      }
    }
    
    double[] vertexDistortion = null;
    double maxDistortion = 1.0;
    if (distortion != null) {
      vertexDistortion = distortion.get(t);
      maxDistortion = distortion.getMaxDistortion(t);
    }
    
    //Draw nodes:
    for (Node u : graph.vertices) {
      if (vertexDistortion == null || !showDistortion) {
        drawVertex(u, 0.0, 1.0, 8);
      } else {
        drawVertex(u, vertexDistortion[u.index], maxDistortion, 8);
      }
    }
    // Region nodes are drawn last and at size 14, so they stand out over the normal vertices.
    if(region != null){
      for (Node u : region) {
        // Without distortion values the region is highlighted in the default color.
        if (vertexDistortion == null) {
          drawVertex(u, 0.0, 1.0, 14);
        } else {
          drawVertex(u, vertexDistortion[u.index], maxDistortion, 14);
        }
      }
    }
  }

  /**
   * 
   * @return current {@link GraphDistortion} model
   */
  public GraphDistortion getDistortion() {
    // Exact matches on the model name; any other value throws an Error, which stops the draw loop.
    if (selectedDistortion.equals("SpectralBased")) {
      return this.spectralMeasure;
    } else if (selectedDistortion.equals("VertexAge")) {
      return this.vertexAge;
    } else if (selectedDistortion.equals("NodePinning")) {
      return this.nodePinning;
    } else if (selectedDistortion.equals("NoDistortion")) {
      return null;
    } else if (selectedDistortion.equals("ImportedDistortion")) {
      return this.importedDistortion;
    }
    else {
      throw new Error("Not supported");
    }
  }

  /**
   * Each part of the label is added only when its model has values stored for the current graph.
   */
  public String getVertexLabel(Node u) {
    int t = fileCounter;
    String label = "v" + u.index + " (G" + t + ")" + "\n";

    if (vertexAge.age != null) {
      if (vertexAge.age[t] != null) {
        String ageLabel = approxNumber(vertexAge.age[t][u.index], 5);
        label += "age: " + ageLabel + "\n";
      }
    }

    if (nodePinning.wFin != null) {
      if (nodePinning.wFin[t] != null) {
        // Gamma values are read from the current graph's row.
        label += "Gamma(u): " + approxNumber(nodePinning.gamma[t][u.index], 3) + "\n";
        if (nodePinning.distance[t] != null) {
          label += "distance(u): " + nodePinning.distance[t][u.index] + "\n";
        }
        if (nodePinning.wPin[t] != null) {
          label += "wIn: " + approxNumber(nodePinning.wPin[t][u.index], 3) + ", ";
        }
        label += "wFin: " + approxNumber(nodePinning.wFin[t][u.index], 3);
        label += "\n";
      }
    }

    GraphDistortion dist = getDistortion();
    if (dist != null) {
      if (dist.get(t) != null) {
        String distortionLabel = approxNumber(dist.get(t)[u.index], 5);
        label += "distortion: " + distortionLabel + "\n";
      }
    }
    label += "cluster: " + u.cluster;
    return label;
  }

  private static String approxNumber(double a, int precision) {
    String format = "%." + precision + "f";
    // String.format uses the default locale, so the decimal separator may be a comma.
    return String.format(format, a);
  }

  /**
   * Draws a sequence of graphs: the graph files in order (.mtx, .edges, .net or .off), optionally
   * with "-distortion FILE" of imported distortion values (one line per graph, one value per vertex).
   */
  public static void main(String[] args) {
    List<String> files = new ArrayList<String>();
    String distortionFile = null;
    for (int i = 0; i < args.length; i++) {
      // A trailing "-distortion" with no path after it is taken as a graph file name.
      if (args[i].equals("-distortion") && i + 1 < args.length) {
        distortionFile = args[++i];
      } else {
        files.add(args[i]);
      }
    }
    if (files.isEmpty()) {
      System.out.println("Usage: java -jar jdg.jar graph0.mtx graph1.mtx ... [-distortion values.txt]");
      System.out.println("\t graphs in .mtx, .edges, .net or .off format, all of the same sequence");
      return;
    }
    AdjacencyListGraph[] graphs = new AdjacencyListGraph[files.size()];
    for (int i = 0; i < graphs.length; i++) {
      // The reader is chosen by the file extension; an unknown extension throws an Error.
      graphs[i] = getReader(files.get(i)).read(files.get(i));
    }
    double[][] distortion = null;
    if (distortionFile != null) {
      List<double[]> lines = new ArrayList<double[]>();
      TC.lectureDansFichier(distortionFile);
      while (!TC.finEntree()) {
        String[] words = TC.motsDeChaine(TC.lireLigne());
        double[] values = new double[words.length];
        for (int j = 0; j < words.length; j++) {
          // Double.parseDouble throws a NumberFormatException on any word that is not a number.
          values[j] = Double.parseDouble(words[j]);
        }
        lines.add(values);
      }
      TC.lectureEntreeStandard();
      // One array per line, so row t holds the values for graph t.
      distortion = lines.toArray(new double[0][]);
    }
    inputGraphs = new GraphSequence(graphs, null, distortion, Config.width, Config.height,
        files.toArray(new String[0]));
    // Set before launch because setup sizes the window from these values.
    sizeX = 800;
    sizeY = 600;
    // Processing builds the sketch from its class name and then calls setup and draw.
    PApplet.main("jdg.DrawGraph");
  }

  /**
   * The reader of a graph file, chosen by its extension
   */
  public static GraphReader getReader(String file) {
    // The suffix test is case sensitive, so a file ending in ".MTX" throws an Error.
    if (file.endsWith(".mtx")) {
      return new GraphReader_MTX();
    } else if (file.endsWith(".edges")) {
      return new GraphReader_Edges();
    } else if (file.endsWith(".net")) {
      return new GraphReader_Pajek();
    } else if (file.endsWith(".off")) {
      return new GraphReader_OFF();
    }
    throw new Error("Error: graph format not supported: " + file);
  }
}
