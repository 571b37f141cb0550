package dualprocessing

import processing.SurfaceProcessorHost
import java.util.concurrent.Executor

/** A processor node that draws two inputs into its outputs. */
class DualSurfaceProcessorHost(executor: Executor) : SurfaceProcessorHost(executor)
