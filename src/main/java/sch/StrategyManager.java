/*
 * Keeps strategies keyed by name and gives each the robot and enemy manager when it is added. It
 * makes the strategy reporting the highest goodness the current one. initialize and reinitialize
 * pass the call on to every strategy, clear the current choice and then reselect, so a strategy
 * must be added before those calls to be considered.
 */
package sch;

import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

import robocode.AdvancedRobot;

public class StrategyManager implements Constants {
   /**
    * Keyed by getName(), so a strategy with the same name as an earlier one replaces it, and
    * iteration runs in name order.
    */
   private SortedMap strategyList;
   private AdvancedRobot myBot;
   private EnemyManager enemyManager;
   private Strategy currentStrategy;
   
   public StrategyManager(AdvancedRobot myBot, EnemyManager enemyManager) {
      this.myBot = myBot;
      strategyList = new TreeMap<>();
      this.enemyManager = enemyManager;
      
      if(BotUtil.varContains(DEBUG, DEBUG_OBJECT_CREATION))
         System.out.println("Stategy Manager initialized");
   }
   
   public AdvancedRobot getMyBot() {
      return myBot;
   }
   
   public EnemyManager getEnemyManager() {
      return enemyManager;
   }
   
   public void computeCurrentStrategy() {
      // Starting below zero lets a strategy with goodness 0 win when nothing scores higher.
      // Because the test is strictly greater, a tie keeps whichever strategy comes first in name
      // order.
      double maxGoodness = -1;
      
      Strategy prevStrategy = currentStrategy;
            
      for(Iterator i = strategyList.values().iterator(); i.hasNext(); ) {
         Strategy currentStrat = (Strategy)i.next();
         if(currentStrat.getGoodness() > maxGoodness) {
            currentStrategy = currentStrat;
            maxGoodness = currentStrat.getGoodness();
         }
      }
      
      if(BotUtil.varContains(DEBUG, DEBUG_STRATEGY_SELECTION) && prevStrategy != currentStrategy)
            System.out.println("New Strategy Selected: " + currentStrategy.getName());
   }
   
   public Strategy getCurrentStrategy() {
      return currentStrategy;
   }
   
   public void addStrategy(Strategy newStrategy) {
      // Gives the strategy its manager, robot and enemy manager before it is stored and can be
      // selected.
      newStrategy.setStrategyManager(this);
      strategyList.put(newStrategy.getName(), newStrategy);
   }
   
   public void initialize() {
      for(Iterator i = strategyList.values().iterator(); i.hasNext(); ) {
         Strategy currentStrat = (Strategy)i.next();
         currentStrat.initialize();
      }
      
      // Clearing the choice first means the debug message prints even when the same strategy is
      // chosen again.
      currentStrategy = null;
      computeCurrentStrategy();
   }
   
 public void reinitialize() {
      for(Iterator i = strategyList.values().iterator(); i.hasNext(); ) {
         Strategy currentStrat = (Strategy)i.next();
         currentStrat.reinitialize();
      }
      
      currentStrategy = null;
      computeCurrentStrategy();
   }
}
