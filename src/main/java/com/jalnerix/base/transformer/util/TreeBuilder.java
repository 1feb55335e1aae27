/*
 * Turns a flat list of JkDataInfo, where each node's upNode holds its parent's dataUuid, into
 * nested HashMap and LinkedList values and serializes them with JsonUtils. Each node's nodeType
 * picks the shape it takes: a Map, a List or a scalar. Each node stores its built container in
 * nodeElement so its children can attach to it. buildTree fills scalars from their stored
 * nodeValue. buildTreeWithValue reads values from a JsonPath ReadContext through each node's
 * mapping rule and repeats list elements once for each item of the source array.
 */
package com.jalnerix.base.transformer.util;

import com.jayway.jsonpath.ReadContext;
import com.jalnerix.base.model.JkDataInfo;
import com.evvivex.utils.JsonUtils;
import com.evvivex.utils.StrUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TreeBuilder  {
	 /**
	  * Searched linearly for children on every lookup. Child order follows the order of this list.
	  */
	 List<JkDataInfo> nodes = new ArrayList<JkDataInfo>(); 
	 /**
	  * Set only by the two-argument constructor and read only on the value-building path.
	  */
	 ReadContext context ;
	 /**
	  * Works on a new instance, so this instance's fields are left unchanged.
	  */
	 public String buildTree(List<JkDataInfo> nodes){
		 TreeBuilder treeBuilder = new TreeBuilder(nodes);
		 return treeBuilder.buildJSONTree();
	 }
	public String buildTreeWithValue(List<JkDataInfo> nodes,ReadContext context){
		TreeBuilder treeBuilder = new TreeBuilder(nodes,context);
		return treeBuilder.buildJSONTreeWithValue();
	}


	public TreeBuilder(){

	}
	public TreeBuilder(List<JkDataInfo> nodes) {
		this.nodes = nodes; 	   
	}
	public TreeBuilder(List<JkDataInfo> nodes,ReadContext context) {
		this.nodes = nodes;
		this.context = context;
	}
	public String buildJSONTree() {
		
		Object nodeTree = buildTree();
		return JsonUtils.toJson(nodeTree);
	}
		public String buildJSONTreeWithValue() {

			Object nodeTree = buildTreeWithValue();
			return JsonUtils.toJson(nodeTree);
		}


	/**
	 * The root is the first node whose upNode is empty. If there is none, get() throws
	 * NoSuchElementException. A List root yields null. Children attach to the root's HashMap only
	 * when the root's nodeType is "Map".
	 */
	public Object buildTree() {
		
		//找到根节点
		JkDataInfo root = nodes.stream().filter(node->StrUtils.isNull(node.getUpNode())).findFirst().get();
		if( "List".equals(root.getNodeType())) return null;
		Map<String , Object> treeNodes = new HashMap<String,Object>();
		root.setNodeElement(treeNodes);
		List<JkDataInfo> rootNodes=getRootNodes(root);
		for (JkDataInfo rootNode:rootNodes){
			//递归构造树
			buildChildNodes(root,rootNode);
		}
		return treeNodes;
	}

	/**
	 * Same root rules as buildTree, but children are filled through buildChildNodesWithValue.
	 */
	public Object buildTreeWithValue() {
		
		//找到根节点
		JkDataInfo root = nodes.stream().filter(node->StrUtils.isNull(node.getUpNode())).findFirst().get();
		if( "List".equals(root.getNodeType())) return null;
		Map<String , Object> treeNodes = new HashMap<String,Object>();
		root.setNodeElement(treeNodes);
		List<JkDataInfo> rootNodes=getRootNodes(root);
		for (JkDataInfo rootNode:rootNodes){
			//递归构造树
			buildChildNodesWithValue(root,rootNode);
		}
		return treeNodes;
	}
	

	/**
	 * Recursion stops at scalar nodes and at containers with no children. A List placed under a
	 * List gets no entry in its parent, and a scalar is stored only when its parent is a Map.
	 */
	public void buildChildNodes(JkDataInfo parentNode,JkDataInfo curNode) {
		List<JkDataInfo> children=getChildNodes(curNode);
		if ("List".equals(curNode.getNodeType())) {
			 LinkedList<Object> curNodeElemnt = new LinkedList<Object>();
			 curNode.setNodeElement(curNodeElemnt);
			 String parentNodeType = parentNode.getNodeType();
			if ("Map".equals(parentNodeType)) {
				 ((Map)(parentNode.getNodeElement())).put(curNode.getNodeNo(),curNodeElemnt);
			}
			 if(!children.isEmpty()){
				for(JkDataInfo child:children){
					buildChildNodes(curNode,child);
				}
			 }
		}else if ("Map".equals(curNode.getNodeType())) {
			String parentNodeType = parentNode.getNodeType();
			Map<String, Object> curNodeElemnt = new HashMap<>();
			curNode.setNodeElement(curNodeElemnt);
			if("List".equals(parentNodeType)){
				 ((List)(parentNode.getNodeElement())).add(curNodeElemnt);
			}else if("Map".equals(parentNodeType)){
				 ((Map)(parentNode.getNodeElement())).put(curNode.getNodeNo(),curNodeElemnt);
			}
			 if(!children.isEmpty()){
				for(JkDataInfo child:children){
					buildChildNodes(curNode,child);
				}
			 }
		}else {
			String parentNodeType = parentNode.getNodeType();
			 if("Map".equals(parentNodeType)){
				 // Integer values are parsed from nodeValue: "42" becomes 42, and an empty value
				 // becomes 0. A non-numeric value throws NumberFormatException. Other types store
				 // the text, or "" when it is empty.
				 if("Integer".equals(curNode.getNodeType())){
					 ((Map)(parentNode.getNodeElement())).put(curNode.getNodeNo(),StrUtils.isNull(curNode.getNodeValue())?0:Integer.valueOf(curNode.getNodeValue()).intValue());
				 }else {
					 ((Map)(parentNode.getNodeElement())).put(curNode.getNodeNo(),StrUtils.isNull(curNode.getNodeValue())?"":curNode.getNodeValue());
				 }
			 }
		}
		
		
	}
	/**
	 * Same structure as buildChildNodes, except that a Map under a List is repeated once per array
	 * element found in the context.
	 */
	public void buildChildNodesWithValue(JkDataInfo parentNode,JkDataInfo curNode) {
		List<JkDataInfo> children=getChildNodes(curNode);
		if ("List".equals(curNode.getNodeType())) {
			 LinkedList<Object> curNodeElemnt = new LinkedList<Object>();
			 curNode.setNodeElement(curNodeElemnt);
			 String parentNodeType = parentNode.getNodeType();
			if ("Map".equals(parentNodeType)) {
				 ((Map)(parentNode.getNodeElement())).put(curNode.getNodeNo(),curNodeElemnt);
			}
			 if(!children.isEmpty()){
				for(JkDataInfo child:children){
					buildChildNodesWithValue(curNode,child);
				}
			 }
		}else if ("Map".equals(curNode.getNodeType())) {
			String parentNodeType = parentNode.getNodeType();
			if("List".equals(parentNodeType)){
				// Appending JsonPath's length() function to the parent's rule reads the array
				// size. For example, a rule of $.areas with three entries gives 3, so three maps
				// are appended. The parent List must have a mapping rule.
				String jsonPath = parentNode.getJkMappingRule().getMappingRule().concat(".length()");
				Object obj = this.context.read(jsonPath);
				int length =  Integer.parseInt(StrUtils.trimStr(obj));
				for(int i = 0;i<length;i++){
					Map<String, Object> curNodeElemnt = new HashMap<>();
					 // nodeElement is reset on each iteration so the children write into this
					 // element's own map.
					 curNode.setNodeElement(curNodeElemnt);
					 if(!children.isEmpty()){
						for(JkDataInfo child:children){
							//用当前下标替换映射规则中的#i#占位符
							String orginalMappingRule = child.getJkMappingRule().getMappingRule();
							// The first "#i#" in the child's rule is replaced by the index:
							// $.areas[#i#].name becomes $.areas[2].name when i is 2. The rule
							// object is shared across iterations, so it is restored afterwards to
							// keep the placeholder for the next index.
							child.getJkMappingRule().setMappingRule(orginalMappingRule.replaceFirst("#i#",String.valueOf(i)));
							buildChildNodesWithValue(curNode,child);
							child.getJkMappingRule().setMappingRule(orginalMappingRule);
						}
					 }
					 ((List)(parentNode.getNodeElement())).add(curNodeElemnt);
				}
			}else if("Map".equals(parentNodeType)){
				// A Map under a Map is built once and stored under nodeNo. Under any other parent
				// type the Map gets no element.
				Map<String, Object> curNodeElemnt = new HashMap<>();
				 curNode.setNodeElement(curNodeElemnt);
				 ((Map)(parentNode.getNodeElement())).put(curNode.getNodeNo(),curNodeElemnt);
				if(!children.isEmpty()){
					for(JkDataInfo child:children){
						buildChildNodesWithValue(curNode,child);
					}
				 }
			}
		}else {
			// Every scalar is read through its own rule and stored as a trimmed string, with no
			// Integer conversion here. Under JsonPath's default configuration, a missing path
			// throws instead of returning null.
			Object obj = this.context.read(curNode.getJkMappingRule().getMappingRule());
			String curNodeElemnt = StrUtils.trimStr(obj);
			String parentNodeType = parentNode.getNodeType();
			 if("Map".equals(parentNodeType)){
				  ((Map)(parentNode.getNodeElement())).put(curNode.getNodeNo(),curNodeElemnt);
			 }
		}
		
		
	}
	

	/**
	 * Returns the nodes whose upNode equals pnode's dataUuid, keeping list order. The scan covers
	 * the whole list on each call.
	 */
	public List<JkDataInfo> getChildNodes(JkDataInfo pnode){
		 List<JkDataInfo> childNodes=new ArrayList<JkDataInfo>();
		 for(JkDataInfo n:nodes){
			if(pnode.getDataUuid().equals(n.getUpNode())){
				 childNodes.add(n);
			}
		 }
		return childNodes;
	 }

	/**
	 * True when the node has no upNode or when no node in the list has that dataUuid.
	 */
	public boolean rootNode(JkDataInfo node) {
		boolean isRootNode =  true;
		for(JkDataInfo n:nodes){
			if(!StrUtils.isNull(node.getUpNode()) && node.getUpNode().equals(n.getDataUuid())){
				isRootNode = false;
				break;
			}
		}
		return isRootNode;
	}
	/**
	 * Returns the same result as getChildNodes applied to the root.
	 */
	public  List<JkDataInfo> getRootNodes(JkDataInfo root) {
		List<JkDataInfo> rootNodes=new ArrayList<JkDataInfo>();
			for(JkDataInfo n:nodes){
				if(root.getDataUuid().equals(n.getUpNode())){
					rootNodes.add(n);
				}
			}
		return rootNodes;
	}

}
