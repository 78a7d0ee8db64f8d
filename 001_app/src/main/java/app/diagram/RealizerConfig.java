package app.diagram;

import app.diagram.container.ContainerRealizer;

/**
 * A named node realizer configuration: one object per configuration type, null where none is given.
 */
final class RealizerConfig {
    /**
     * Fixed at construction and read by nodes as the configuration's name; every other field is
     * null until the configuration supplies that type.
     */
    final String name;
    ShapeRealizer shapeRealizer;
    LabelRealizer labelRealizer;
    PortRealizer portRealizer;
    BorderRealizer borderRealizer;
    FillRealizer fillRealizer;
    ImageRealizer imageRealizer;
    GroupRealizer groupRealizer;
    ArrowRealizer arrowRealizer;
    SelectionRealizer selectionRealizer;
    ShadowRealizer shadowRealizer;
    TooltipRealizer tooltipRealizer;
    ContainerRealizer containerRealizer;
    ModelRealizer modelRealizer;
    RealizerPainter realizerPainter;
    ConnectionRealizer connectionRealizer;
    HighlightRealizer highlightRealizer;
    ClipRealizer clipRealizer;

    RealizerConfig(String name) {
        this.name = name;
    }
}
