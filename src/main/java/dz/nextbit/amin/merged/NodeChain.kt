package dz.nextbit.amin.merged

/**
 * The project's merged holder that the first commit names `androidx.compose.ui.node.NodeChain` (Compose's own NodeChain
 * is on the class path): the ten factories that the room configuration presenter is built from, and a classId.
 */
class NodeChain(
    @JvmField val roomAliasResolver: Any?,
    @JvmField val matrixClient: Any?,
    @JvmField val picker: Any?,
    @JvmField val mediaPreProcessor: Any?,
    @JvmField val analyticsService: Any?,
    @JvmField val factory: Any?,
    @JvmField val featureFlagService: Any?,
    @JvmField val roomAliasHelper: Any?,
    @JvmField val mediaOptimizationConfig: Any?,
    @JvmField val sessionEnterpriseService: Any?,
    @JvmField val classId: Int,
)
