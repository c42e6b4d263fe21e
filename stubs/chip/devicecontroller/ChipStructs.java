// Stand-in for the CHIP (Matter) controller library, which no registry serves: the cluster structures the app reads and writes.
package chip.devicecontroller;

import java.util.List;

/**
 * Plain holders with public fields, which the descriptor read returns and the access-control write
 * stores on the node as given.
 */
public class ChipStructs {
  public static class DescriptorClusterDeviceTypeStruct {
    public Long deviceType;
    public Integer revision;

    public DescriptorClusterDeviceTypeStruct(Long deviceType, Integer revision) {
      this.deviceType = deviceType;
      this.revision = revision;
    }
  }

  public static class AccessControlClusterAccessControlEntryStruct {
    public Integer privilege;
    public Integer authMode;
    public List<?> subjects;
    public List<?> targets;
    public Integer fabricIndex;

    public AccessControlClusterAccessControlEntryStruct(Integer privilege, Integer authMode, List<?> subjects, List<?> targets,
        Integer fabricIndex) {
      this.privilege = privilege;
      this.authMode = authMode;
      this.subjects = subjects;
      this.targets = targets;
      this.fabricIndex = fabricIndex;
    }

    @Override
    public String toString() {
      return "AccessControlEntry{privilege=" + privilege + ", authMode=" + authMode + ", subjects=" + subjects
          + ", targets=" + targets + ", fabricIndex=" + fabricIndex + "}";
    }
  }
}
