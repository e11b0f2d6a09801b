/*
 * Holds nine lists that the manifest check fills through the add methods and reads back through
 * the getters. Each add appends in call order with no check, so duplicates and nulls are kept.
 * Each getter hands out the registry's own list, not a copy, so anything a caller adds or removes
 * changes the registry itself.
 */
package com.vivo.unionsdk.check;

import java.util.ArrayList;

// The rules of the manifest self-check: what the app must declare and what it must not.
public class ComponentRegistry {
   /**
    * The activity and service lists hold ActivityComponent, while receivers and providers need
    * only a name and so hold ComponentEntry.
    */
   private final ArrayList<ActivityComponent> requiredActivities = new ArrayList<>();
   private final ArrayList<ActivityComponent> forbiddenActivities = new ArrayList<>();
   private final ArrayList<ActivityComponent> forbiddenServices = new ArrayList<>();
   private final ArrayList<ComponentEntry> forbiddenReceivers = new ArrayList<>();
   private final ArrayList<ComponentEntry> requiredProviders = new ArrayList<>();
   private final ArrayList<MetaDataEntry> metaDataEntries = new ArrayList<>();
   private final ArrayList<String> forbiddenResourceNames = new ArrayList<>();
   private final ArrayList<String> forbiddenExtraResourceNames = new ArrayList<>();
   private final ArrayList<String> forbiddenOtherResourceNames = new ArrayList<>();

   public void addActivity(ActivityComponent activity) {
      requiredActivities.add(activity);
   }

   public void addDisabledActivity(ActivityComponent activity) {
      forbiddenActivities.add(activity);
   }

   /**
    * Goes to the forbidden services list, not to the forbidden activities list that
    * addDisabledActivity fills.
    */
   public void addDisabledActivityEntry(ActivityComponent service) {
      forbiddenServices.add(service);
   }

   /**
    * Receivers are taken as ComponentInfo but kept as ComponentEntry, the type the getter returns.
    */
   public void addDisabledComponent(ComponentInfo receiver) {
      forbiddenReceivers.add(receiver);
   }

   public void addComponent(ComponentInfo provider) {
      requiredProviders.add(provider);
   }

   public void addMetaData(MetaDataEntry entry) {
      metaDataEntries.add(entry);
   }

   /**
    * These three add to three separate lists of forbidden resource names; a name added to one is
    * not seen in the other two.
    */
   public void addDisabledName(String name) {
      forbiddenResourceNames.add(name);
   }

   public void addDisabledValue(String name) {
      forbiddenExtraResourceNames.add(name);
   }

   public void addDisabledItem(String name) {
      forbiddenOtherResourceNames.add(name);
   }

   public ArrayList<ActivityComponent> getRequiredActivities() {
      return requiredActivities;
   }

   public ArrayList<ActivityComponent> getForbiddenActivities() {
      return forbiddenActivities;
   }

   public ArrayList<ActivityComponent> getForbiddenServices() {
      return forbiddenServices;
   }

   public ArrayList<ComponentEntry> getForbiddenReceivers() {
      return forbiddenReceivers;
   }

   public ArrayList<ComponentEntry> getRequiredProviders() {
      return requiredProviders;
   }

   public ArrayList<MetaDataEntry> getMetaDataEntries() {
      return metaDataEntries;
   }

   public ArrayList<String> getForbiddenResourceNames() {
      return forbiddenResourceNames;
   }

   public ArrayList<String> getForbiddenExtraResourceNames() {
      return forbiddenExtraResourceNames;
   }

   public ArrayList<String> getForbiddenOtherResourceNames() {
      return forbiddenOtherResourceNames;
   }
}
